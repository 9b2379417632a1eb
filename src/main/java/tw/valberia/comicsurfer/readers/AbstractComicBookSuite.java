/*
 * Serves as a base for suites that keep books in a list along with a name and a URI. open does
 * nothing here. close closes each book and then empties the list, so the book count drops to zero
 * afterwards.
 */
package tw.valberia.comicsurfer.readers;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import tw.valberia.comicsurfer.core.ComicBook;
import tw.valberia.comicsurfer.core.ComicBookSuite;

public abstract class AbstractComicBookSuite implements ComicBookSuite {
	protected URI uri;
	protected String name;
	protected List<ComicBook> books;

	protected AbstractComicBookSuite(final URI uri) {
		// With this constructor the name stays null until setName is called.
		this(null, uri);
	}
	
	protected AbstractComicBookSuite(final String name, final URI uri) {
		this.uri = uri;
		this.name = name;
		books = new ArrayList<ComicBook>();
	}

	public void open() {
	}

	public synchronized void close() {
		for (ComicBook book : books)
			book.close();

		books.clear();
	}

	public void setName(final String name) {
		this.name = name;
	}

	public int getComicBookCount() {
		return books.size();
	}

	public ComicBook getComicBook(final int index) {
		// Returns null for any index outside 0 to size-1 rather than throwing.
		return ((index >= 0) && (index < books.size())) ? books.get(index) : null;
	}

	public String getSuiteName() {
		return name;
	}

	public URI getSuitePath() {
		return uri;
	}
}
