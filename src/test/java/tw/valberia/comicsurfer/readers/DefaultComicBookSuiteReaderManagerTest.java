/*
 * Checks how a DefaultComicBookSuiteReaderManager turns URIs into comic book suites. The first
 * test builds folders, zips and a zip of zips on disk, then counts books and pages; each page's
 * single content byte shows which file came first. The second test adds readers by hand and checks
 * which one is picked. The third packs a reader factory class into a jar and loads it from a
 * plug-in folder. MemoReader and MemoFactory serve a scheme the default readers leave alone, so
 * any match on it comes from readers the test added.
 */
package tw.valberia.comicsurfer.readers;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tw.valberia.comicsurfer.core.ComicBook;
import tw.valberia.comicsurfer.core.ComicBookSuite;
import tw.valberia.comicsurfer.readers.defaults.ZipBook;
import tw.valberia.commons.file.FileUtilities;
import tw.valberia.commons.io.IOUtilities;
import tw.valberia.commons.zip.ZipUtilities;

public class DefaultComicBookSuiteReaderManagerTest {
	/**
	 * Scheme "memo" with scheme-specific part "shelf", the only part MemoReader.canRead accepts.
	 */
	private static final URI MEMO_URI = URI.create("memo:shelf");

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** A reader for a scheme that the default readers do not serve. */
	public static class MemoReader extends AbstractComicBookSuiteReader {
		public String getDescription() { return "memo"; }
		public String getExtension() { return null; }
		public String[] getSupportedSchemes() { return new String[] { "memo" }; }
		public boolean isFolderReader() { return false; }
		/**
		 * "memo:shelf" passes and "memo:other" fails, so no reader fits the second URI in
		 * picksFirstReaderThatFits.
		 */
		public boolean canRead(URI uri) { return uri.getSchemeSpecificPart().equals("shelf"); }
		/**
		 * The suite is named after the scheme-specific part, so reading MEMO_URI gives a suite
		 * named "shelf".
		 */
		public ComicBookSuite read(URI uri) { return new DefaultComicBookSuite(uri.getSchemeSpecificPart(), uri); }
	}

	public static class MemoFactory implements ComicBookSuiteReaderFactory {
		public ComicBookSuiteReader[] createReaders() { return new ComicBookSuiteReader[] { new MemoReader() }; }
	}

	@Test
	public void readsFoldersAndZipFiles() throws IOException {
		File shelf = temp.newFolder("shelf");
		// notes.txt is not an image, so v1 has two pages, and "01.jpg" sorts before "2.png", so
		// page 0 reads 6, the length of "01.jpg".
		File first = book(shelf, "v1", "2.png", "01.jpg", "notes.txt");
		File second = book(shelf, "v2", "001.gif");
		File text = new File(first, "notes.txt");
		// Inner zips are extracted to the temp folder under their entry name
		String prefix = temp.getRoot().getName();
		// The temp root's name ties the extracted copies to this run; those copies lie outside the
		// TemporaryFolder, so they are deleted by hand once the suite is closed.
		File firstZip = new File(temp.getRoot(), prefix + "-v1.zip");
		File secondZip = new File(temp.getRoot(), prefix + "-v2.zip");
		File volumes = new File(temp.getRoot(), "volumes.zip");
		ZipUtilities.packFiles(first.listFiles(), firstZip);
		ZipUtilities.packFiles(second.listFiles(), secondZip);
		// v2 is packed before v1, with a text file between them, so the expected counts show the
		// books come back as v1 then v2 and the non-zip entry is skipped.
		ZipUtilities.packFiles(new File[] { secondZip, text, firstZip }, volumes);
		ComicBookSuiteReaderManager manager = new DefaultComicBookSuiteReaderManager();

		ComicBookSuite suite = manager.read(shelf.toURI());
		assertEquals("shelf", suite.getSuiteName());
		assertEquals(shelf.toURI(), suite.getSuitePath());
		assertPages(suite, 2, 1);
		// The folder suite lists v1 then v2, so book 0, page 0 is "01.jpg".
		assertEquals("01.jpg".length(), suite.getComicBook(0).getPage(0).getContent().read());
		assertPages(manager.read(second.toURI()), 1);

		suite = manager.read(firstZip.toURI());
		// The suite takes the zip's file name without ".zip".
		assertEquals(prefix + "-v1", suite.getSuiteName());
		assertTrue(suite.getComicBook(0) instanceof ZipBook);
		assertPages(suite, 2);

		// The inner zips become books 2 and 1 pages long, and book 1's first byte is 7, the length
		// of "001.gif".
		suite = manager.read(volumes.toURI());
		assertEquals("volumes", suite.getSuiteName());
		assertPages(suite, 2, 1);
		assertEquals("001.gif".length(), suite.getComicBook(1).getPage(0).getContent().read());
		// The suite is closed before the extracted inner zips it read are deleted.
		suite.close();
		new File(FileUtilities.getTempFolder(), firstZip.getName()).delete();
		new File(FileUtilities.getTempFolder(), secondZip.getName()).delete();

		// A text file, a missing path, an empty folder and an http URI each give null, not a suite
		// or an exception.
		assertNull(manager.read(text.toURI()));
		assertNull(manager.read(new File(shelf, "missing").toURI()));
		assertNull(manager.read(temp.newFolder("empty").toURI()));
		assertNull(manager.read(URI.create("http://127.0.0.1/v1.zip")));
	}

	@Test
	public void picksFirstReaderThatFits() {
		ComicBookSuiteReaderManager manager = new DefaultComicBookSuiteReaderManager();
		// Before any reader is added, no default reader fits the memo scheme.
		assertNull(manager.getBestFitReader(MEMO_URI));

		ComicBookSuiteReader reader = new MemoReader();
		manager.addReader(reader);
		// Two MemoReaders now fit MEMO_URI, and assertSame shows the first one added wins.
		manager.addReaders(new ComicBookSuiteReader[] { new MemoReader() });
		assertSame(reader, manager.getBestFitReader(MEMO_URI));
		assertNull(manager.getBestFitReader(URI.create("memo:other")));
		// read goes through the fitting reader, so the suite gets MemoReader's name.
		assertEquals("shelf", manager.read(MEMO_URI).getSuiteName());
	}

	@Test
	public void loadsReaderFactoriesFromJars() throws IOException {
		File plugins = temp.newFolder("plugins");
		// Class.getName joins a nested class to its outer class with '$', so this is the path of
		// the nested factory's class file; its bytes are copied from the test classpath into the
		// jar.
		String factory = MemoFactory.class.getName().replace('.', '/') + ".class";
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(plugins, "memo.jar")));
		jar.putNextEntry(new JarEntry(factory));
		IOUtilities.copy(getClass().getResourceAsStream("/" + factory), jar);
		// A single byte is not a valid class file; the factory is still found afterwards, so this
		// bad entry does not stop loading.
		jar.putNextEntry(new JarEntry("broken/Missing.class"));
		jar.write(1);
		jar.close();
		ComicBookSuiteReaderManager manager = new DefaultComicBookSuiteReaderManager();

		// A folder that does not exist loads nothing and throws nothing.
		manager.loadThirdPartyReaders(new File(temp.getRoot(), "missing").getPath());
		assertNull(manager.getBestFitReader(MEMO_URI));
		manager.loadThirdPartyReaders(plugins.getPath());
		assertTrue(manager.getBestFitReader(MEMO_URI) instanceof MemoReader);
	}

	/** Makes a folder of files whose content is one byte: the length of their name. */
	private static File book(final File parent, final String name, final String... files) throws IOException {
		// Each file's one byte is its name length, for example 6 for "01.jpg", which the tests
		// read back to tell pages apart.
		File folder = new File(parent, name);
		folder.mkdirs();
		for (String file : files)
			Files.write(new File(folder, file).toPath(), new byte[] { (byte) file.length() });
		return folder;
	}

	/**
	 * Each book is opened before its page count is read, and the books are not closed here.
	 */
	private static void assertPages(final ComicBookSuite suite, final int... pageCounts) {
		assertEquals(pageCounts.length, suite.getComicBookCount());
		for (int i = 0; i < pageCounts.length; i++) {
			ComicBook book = suite.getComicBook(i);
			book.open();
			assertEquals(pageCounts[i], book.getPageCount());
		}
	}
}
