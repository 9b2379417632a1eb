/*
 * Implements a page that reads one entry of a zip archive it shares with its book; each getContent
 * call opens a new stream for that entry.
 */
package tw.valberia.comicsurfer.readers.defaults;

import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import tw.valberia.comicsurfer.readers.AbstractPage;

public class ZipEntryPage extends AbstractPage {
	private ZipFile bookFile;
	private ZipEntry pageEntry;

	public ZipEntryPage(ZipFile bookFile, ZipEntry pageEntry) {
		this.bookFile = bookFile;
		this.pageEntry = pageEntry;
	}

	public InputStream getContent() {
		InputStream input = null;

		try {
			input = bookFile.getInputStream(pageEntry);
		} catch (Exception e) {
			System.out.println("[ZipEntryPage] Error occurs when reading the selected ZipEntry.");
		}

		return input;
	}

	/**
	 * Does not close the shared archive; ZipBook.close closes it after closing its pages.
	 */
	public void close() {
		bookFile = null;
		pageEntry = null;
	}
}
