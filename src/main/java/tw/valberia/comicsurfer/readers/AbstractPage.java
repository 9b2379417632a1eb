/*
 * Serves as a base page that stores its index, undefined by default, and has an open that does
 * nothing; subclasses supply the content and close.
 */
package tw.valberia.comicsurfer.readers;

import tw.valberia.comicsurfer.core.Page;

public abstract class AbstractPage implements Page {
	protected int index;

	protected AbstractPage() {
		this(UNDEFINED_INDEX);
	}

	protected AbstractPage(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public void open() {
		/* Do nothing. */
	}
}
