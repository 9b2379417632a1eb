/*
 * A comic book backed by one folder. open rebuilds the page list from the folder's image files,
 * sorted by FileComparator, and opens each page as it is added. A folder that cannot be listed
 * leaves no pages.
 */
package tw.valberia.comicsurfer.readers.defaults;

import java.io.File;
import java.util.Arrays;

import tw.valberia.comicsurfer.core.Page;
import tw.valberia.comicsurfer.readers.AbstractComicBook;
import tw.valberia.commons.file.FileComparator;
import tw.valberia.commons.file.ImageFileFilter;

public class FolderBook extends AbstractComicBook {
	protected File root;

	public FolderBook(File root) {
		this.root = root;
	}

	public synchronized void open() {
		// Closing first keeps a repeated open from duplicating pages.
		closePages();

		File[] images = root.listFiles(new ImageFileFilter());
		if (images == null)
			return;

		Arrays.sort(images, new FileComparator());

		for (File image : images) {
			Page page = new FilePage(image);
			pages.add(page);
			page.open();
		}
	}

	public synchronized void close() {
		closePages();
	}
}
