/*
 * Serves as a base for books that keep their pages in a list and answer count and position lookups
 * from it. Subclasses fill the list and call closePages, which closes each page and then empties
 * the list.
 */
package tw.valberia.comicsurfer.readers;

import java.util.ArrayList;
import java.util.List;

import tw.valberia.comicsurfer.core.ComicBook;
import tw.valberia.comicsurfer.core.Page;

public abstract class AbstractComicBook implements ComicBook {
	protected int index;
	protected List<Page> pages;

	protected AbstractComicBook() {
		this(UNDEFINED_INDEX);
	}

	protected AbstractComicBook(int index) {
		this.index = index;

		pages = new ArrayList<Page>();
	}

	public int getIndex() {
		return index;
	}

	public int getPageCount() {
		return pages.size();
	}

	public Page getPage(int index) {
		// Any out-of-range position, including a negative one, returns null instead of throwing.
		return ((index >= 0) && (index < pages.size())) ? pages.get(index) : null;
	}

	protected void closePages() {
		for (Page page : pages)
			page.close();

		pages.clear();
	}
}
