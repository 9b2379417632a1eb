/*
 * Checks the file helpers: name and extension tests, folder contents, folder creation and URI
 * conversion. It then checks the file filters and how files and zip entries are ordered by kind
 * and name.
 */
package tw.valberia.commons.file;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tw.valberia.commons.zip.ZipEntryComparator;

public class FileUtilitiesTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void checksNamesAndFolders() throws IOException {
		File book = temp.newFolder("book");
		File image = new File(book, "01.JPG");
		Files.write(image.toPath(), new byte[] { 1 });

		assertTrue(FileUtilities.isImageFile(image));
		// The extension is not enough on its own: a missing file with an image name is rejected.
		assertFalse(FileUtilities.isImageFile(new File(book, "missing.png")));
		assertTrue(FileUtilities.isZipFile("volume.ZIP"));
		// A bare "jar" has no dot, so it has no jar extension.
		assertFalse(FileUtilities.isJarFile("jar"));
		// Only the last extension is removed, so "a.b.zip" loses ".zip", and a name whose only dot
		// is its first character is left as it is.
		assertEquals("a.b", FileUtilities.removeExtension("a.b.zip"));
		assertEquals(".hidden", FileUtilities.removeExtension(".hidden"));
		assertTrue(FileUtilities.containsImages(book));
		// At this point the root holds only the folder "book", so images inside sub-folders do not
		// count.
		assertFalse(FileUtilities.containsImages(temp.getRoot()));
		assertTrue(FileUtilities.containsFolders(temp.getRoot()));
		assertFalse(FileUtilities.containsFolders(book));

		File made = new File(temp.getRoot(), "made/inner");
		// Missing parents are made too, here "made" before "inner".
		FileUtilities.makeFolderIfNotExist(made);
		assertTrue(made.isDirectory());
		assertTrue(FileUtilities.getTempFolder().isDirectory());
		assertEquals(book, FileUtilities.convertFrom(book.toURI()));
		assertNull(FileUtilities.convertFrom(URI.create("http://127.0.0.1/01.png")));
		// A regular image file converts to null.
		assertNull(FileUtilities.convertFrom(image));
	}

	@Test
	public void filtersAndOrdersFiles() throws IOException {
		File root = temp.getRoot();
		File empty = temp.newFolder("a");
		File book = temp.newFolder("b");
		File image = new File(root, "z.png");
		File notes = new File(root, "notes.txt");
		Files.write(new File(book, "01.png").toPath(), new byte[] { 1 });
		Files.write(image.toPath(), new byte[] { 2 });
		Files.write(notes.toPath(), new byte[] { 3 });

		// The extension filter ignores case, so "TXT" matches notes.txt.
		assertArrayEquals(new File[] { notes }, root.listFiles(new FileExtensionFilter("TXT")));
		assertArrayEquals(new File[] { image }, root.listFiles(new ImageFileFilter()));
		assertFalse(new ImageFileFilter().matches(book));
		// Only folders that hold an image pass: b does, and the empty a does not.
		assertArrayEquals(new File[] { book }, root.listFiles(new ImageFolderFilter()));
		assertFalse(new ImageFolderFilter().matches(empty));

		File[] files = root.listFiles();
		Arrays.sort(files, new FileComparator());
		// The default order puts folders before files, then sorts names in ascending order: a, b,
		// notes.txt, z.png.
		assertArrayEquals(new File[] { empty, book, notes, image }, files);
		Arrays.sort(files, new FileComparator(false, false));
		// With both flags false, the whole order is reversed.
		assertArrayEquals(new File[] { image, notes, book, empty }, files);

		ZipEntry folder = new ZipEntry("b/");
		ZipEntry first = new ZipEntry("a.png");
		ZipEntry second = new ZipEntry("c.png");
		ZipEntry[] entries = { second, folder, first };
		Arrays.sort(entries, new ZipEntryComparator());
		// The folder entry "b/" comes before "a.png" even though its name sorts after it, so kind
		// is compared before name.
		assertArrayEquals(new ZipEntry[] { folder, first, second }, entries);
		Arrays.sort(entries, new ZipEntryComparator(false, false));
		assertArrayEquals(new ZipEntry[] { second, first, folder }, entries);
	}
}
