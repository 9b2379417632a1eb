package tw.valberia.comicsurfer.readers;

import tw.valberia.comicsurfer.core.ComicBook;

public abstract class AbstractComicBook implements ComicBook {
	protected int index;

	protected AbstractComicBook() {
		this(UNDEFINED_INDEX);
	}

	protected AbstractComicBook(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
