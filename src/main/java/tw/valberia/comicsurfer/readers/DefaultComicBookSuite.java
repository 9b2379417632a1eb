package tw.valberia.comicsurfer.readers;

import java.net.URI;

import tw.valberia.comicsurfer.core.ComicBook;

/**
 * The DefaultComicBookSuite is the default implementation of the ComicBookSuite.
 *
 * @see     tw.valberia.comicsurfer.core.ComicBookSuite
 */
public class DefaultComicBookSuite extends AbstractComicBookSuite {
	public DefaultComicBookSuite(final URI uri) {
		super(uri);
	}

	/**
	 * The name is set after super(uri), which first leaves it null.
	 */
	public DefaultComicBookSuite(final String name, final URI uri) {
		super(uri);
		
		setName(name);
	}

	/**
	 * Books are kept in the order they are added; that order gives their positions.
	 */
	public void addComicBook(final ComicBook book) {
		books.add(book);
	}
}
