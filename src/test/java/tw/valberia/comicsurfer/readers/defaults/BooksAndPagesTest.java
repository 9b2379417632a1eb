/*
 * Checks the default books and pages: a FolderBook and a ZipBook over the same files, a suite
 * holding one book, and the three page kinds. Each file holds one byte, so reading it back shows
 * which page came from which file.
 */
package tw.valberia.comicsurfer.readers.defaults;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tw.valberia.comicsurfer.core.ComicBook;
import tw.valberia.comicsurfer.readers.DefaultComicBookSuite;
import tw.valberia.commons.zip.ZipUtilities;

public class BooksAndPagesTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void booksKeepImagesInNameOrder() throws IOException {
		File folder = temp.newFolder("book");
		write(folder, "01.png", 1);
		write(folder, "02.JPG", 2);
		write(folder, "notes.txt", 3);
		File zip = new File(temp.getRoot(), "book.zip");
		ZipUtilities.packFiles(folder.listFiles(), zip);
		// This folder is made after packing, so only the folder book sees it; with two pages
		// expected, a folder named like an image is not a page.
		new File(folder, "inner.png").mkdir();

		// Both books must give the same pages: the upper-case ".JPG" counts, notes.txt does not,
		// and pages follow name order, giving content 1 and then 2.
		for (ComicBook book : new ComicBook[] { new FolderBook(folder), new ZipBook(new ZipFile(zip)) }) {
			book.open();
			assertEquals(2, book.getPageCount());
			assertEquals(1, book.getPage(0).getContent().read());
			assertEquals(2, book.getPage(1).getContent().read());
			// An index past either end gives null, not an exception.
			assertNull(book.getPage(2));
			assertNull(book.getPage(-1));
			book.close();
			// Closing drops the pages, so the count falls to 0.
			assertEquals(0, book.getPageCount());
		}

		DefaultComicBookSuite suite = new DefaultComicBookSuite("suite", folder.toURI());
		FolderBook book = new FolderBook(folder);
		book.open();
		suite.addComicBook(book);
		assertSame(book, suite.getComicBook(0));
		assertNull(suite.getComicBook(1));
		// Closing the suite closes the book it holds and empties the suite.
		suite.close();
		assertEquals(0, book.getPageCount());
		assertEquals(0, suite.getComicBookCount());
	}

	@Test
	public void pagesGiveContent() throws IOException {
		File image = write(temp.getRoot(), "01.png", 7);
		File zip = new File(temp.getRoot(), "book.zip");
		ZipUtilities.packFiles(new File[] { image }, zip);
		ZipFile zipFile = new ZipFile(zip);

		assertEquals(7, new FilePage(image).getContent().read());
		assertEquals(7, new URLPage(image.toURI().toURL().toString()).getContent().read());
		assertEquals(7, new ZipEntryPage(zipFile, zipFile.getEntry("01.png")).getContent().read());
		// A missing file and a string that is not a URL both give null content.
		assertNull(new FilePage(new File(temp.getRoot(), "missing.png")).getContent());
		assertNull(new URLPage("not a url").getContent());
		zipFile.close();
	}

	private static File write(final File folder, final String name, final int content) throws IOException {
		File file = new File(folder, name);
		Files.write(file.toPath(), new byte[] { (byte) content });
		return file;
	}
}
