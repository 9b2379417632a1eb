/*
 * Checks packing files and folders into zips, unpacking them, extracting a single entry and
 * finding images, then checks that unpack writes no entry whose path leads out of the target
 * folder.
 */
package tw.valberia.commons.zip;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilitiesTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void packsUnpacksAndExtracts() throws IOException {
		File book = temp.newFolder("book");
		File notes = new File(temp.getRoot(), "notes.txt");
		Files.write(new File(book, "01.png").toPath(), new byte[] { 1, 2 });
		Files.write(notes.toPath(), new byte[] { 3 });
		File zip = new File(temp.getRoot(), "book.zip");
		File text = new File(temp.getRoot(), "notes.zip");
		// A packed folder keeps its name as the entry prefix, so its image becomes "book/01.png".
		ZipUtilities.packFiles(new File[] { book }, zip);
		// This overload takes paths as strings instead of File objects.
		ZipUtilities.packFiles(new String[] { notes.getPath() }, text);

		File folder = temp.newFolder("unpacked");
		assertTrue(ZipUtilities.unpack(zip, folder.getPath()));
		assertArrayEquals(new byte[] { 1, 2 }, Files.readAllBytes(new File(folder, "book/01.png").toPath()));

		ZipFile zipFile = new ZipFile(zip);
		File page = new File(temp.getRoot(), "page.png");
		// extractFile writes an entry to any file it is given, here page.png in the temp root.
		assertTrue(ZipUtilities.extractFile(zipFile, zipFile.getEntry("book/01.png"), page));
		assertArrayEquals(new byte[] { 1, 2 }, Files.readAllBytes(page.toPath()));
		assertTrue(ZipUtilities.containsImage(zipFile));
		ZipUtilities.close(zipFile);
		// This overload takes a factory and a File; notes.zip holds only a text file, so the
		// result is false.
		assertFalse(ZipUtilities.containsImage(new UTF8ZipFileFactory(), text));
	}

	@Test
	public void unpackSkipsEntriesOutsideTarget() throws IOException {
		File zip = new File(temp.getRoot(), "evil.zip");
		ZipOutputStream output = new ZipOutputStream(new FileOutputStream(zip));
		// "../outside.png" would resolve to the temp root, the parent of the target folder.
		output.putNextEntry(new ZipEntry("../outside.png"));
		output.write(1);
		output.putNextEntry(new ZipEntry("inside.png"));
		output.write(2);
		output.close();

		File folder = temp.newFolder("target");
		// unpack still reports success and writes inside.png, but leaves no file in the parent
		// folder.
		assertTrue(ZipUtilities.unpack(zip, folder.getPath()));
		assertTrue(new File(folder, "inside.png").isFile());
		assertFalse(new File(temp.getRoot(), "outside.png").exists());
	}
}
