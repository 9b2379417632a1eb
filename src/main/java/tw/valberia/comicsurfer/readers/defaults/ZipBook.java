/*
 * Reads a book from a zip archive. open scans the archive for non-directory entries with image
 * extensions, sorts them, and wraps each one as a page that shares the same ZipFile. close closes
 * the pages and then the archive, so stored pages return null content afterwards.
 */
package tw.valberia.comicsurfer.readers.defaults;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import tw.valberia.comicsurfer.core.Page;
import tw.valberia.comicsurfer.readers.AbstractComicBook;
import tw.valberia.commons.file.FileUtilities;
import tw.valberia.commons.zip.ZipEntryComparator;
import tw.valberia.commons.zip.ZipUtilities;

public class ZipBook extends AbstractComicBook {
	protected ZipFile root;

	public ZipBook(ZipFile root) {
		this.root = root;
	}

	public synchronized void open() {
		// A null archive leaves the book with no pages.
		if (root == null)
			return;

		// Clears pages left from an earlier open so that reopening does not duplicate them.
		closePages();

		Vector<ZipEntry> entries = scanImages();
		// Sorting sets the page order independently of the order in which the archive lists its
		// entries.
		Collections.sort(entries, new ZipEntryComparator());

		for (ZipEntry entry : entries) {
			Page page = new ZipEntryPage(root, entry);
			pages.add(page);
			page.open();
		}
	}

	public synchronized void close() {
		closePages();
		ZipUtilities.close(root);
	}

	protected Vector<ZipEntry> scanImages() {
		Vector<ZipEntry> images = new Vector<ZipEntry>();

		Enumeration<? extends ZipEntry> entries = root.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();
			if (!entry.isDirectory() && FileUtilities.isImageFile(entry.getName()))
				images.add(entry);
		}

		return images;
	}
}
