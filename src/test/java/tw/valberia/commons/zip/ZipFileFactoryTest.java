/*
 * Checks both zip file factories: opening a zip, refusing a non-zip and opening a zip stored
 * inside a zip. It then checks how MultiCharsetZipFileFactory finds the charset of entry names
 * written in UTF-8 or Big5.
 */
package tw.valberia.commons.zip;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tw.valberia.commons.file.FileUtilities;

public class ZipFileFactoryTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void opensZipFilesAndInnerZips() throws IOException {
		File image = new File(temp.getRoot(), "01.png");
		Files.write(image.toPath(), new byte[] { 1 });
		// Inner zips are extracted to the temp folder under their entry name, here in a sub-folder
		String volumeName = temp.getRoot().getName() + "-volumes/volume.zip";
		File volume = new File(temp.getRoot(), "volume.zip");
		ZipUtilities.packFiles(new File[] { image }, volume);
		File outer = new File(temp.getRoot(), "outer.zip");
		// The outer zip is written by hand rather than with packFiles so its entry can have a name
		// with a folder part.
		ZipOutputStream output = new ZipOutputStream(new FileOutputStream(outer));
		output.putNextEntry(new ZipEntry(volumeName));
		output.write(Files.readAllBytes(volume.toPath()));
		output.close();
		File extracted = new File(FileUtilities.getTempFolder(), volumeName);

		for (ZipFileFactory factory : new ZipFileFactory[] { new UTF8ZipFileFactory(), new MultiCharsetZipFileFactory() }) {
			// A PNG file is not a zip, so the factory gives null.
			assertNull(factory.getZipFile(image));
			ZipFile zip = factory.getZipFile(outer);
			// The outer zip holds only a zip entry, so it has no image of its own.
			assertFalse(ZipUtilities.containsImage(zip));
			ZipFile inner = factory.getZipFile(zip, zip.getEntry(volumeName));
			assertTrue(ZipUtilities.containsImage(inner));
			// An entry that is not in the zip gives null.
			assertNull(factory.getZipFile(zip, new ZipEntry("01.png")));
			ZipUtilities.close(inner);
			ZipUtilities.close(zip);
			// The extracted file is deleted first because its folder can only be deleted when
			// empty; clearing both means the next factory starts without them.
			extracted.delete();
			extracted.getParentFile().delete();
		}
	}

	@Test
	public void findsZipCharsets() throws IOException {
		File utf8 = new File(temp.getRoot(), "utf8.zip");
		File big5 = new File(temp.getRoot(), "big5.zip");
		writeZip(utf8, Charset.forName("UTF-8"));
		writeZip(big5, Charset.forName("Big5"));

		MultiCharsetZipFileFactory factory = new MultiCharsetZipFileFactory();
		assertEquals(Charset.forName("UTF-8"), factory.getZipFileCharset(utf8, false));
		// With false, the Big5 zip gets no charset and getZipFile refuses it; with true, some
		// charset other than UTF-8 is found.
		assertNull(factory.getZipFileCharset(big5, false));
		assertNull(factory.getZipFile(big5));
		Charset found = factory.getZipFileCharset(big5, true);
		assertNotNull(found);
		assertNotEquals(Charset.forName("UTF-8"), found);
		FileInputStream input = new FileInputStream(utf8);
		assertEquals(Charset.forName("UTF-8"), factory.getZipStreamCharset(input));
		input.close();
		input = new FileInputStream(big5);
		// The charset found from the stream must read the entry names
		new ZipFile(big5, factory.getZipStreamCharset(input)).close();
		input.close();
	}

	private static void writeZip(final File file, final Charset charset) throws IOException {
		ZipOutputStream output = new ZipOutputStream(new FileOutputStream(file), charset);
		// The single entry has a non-ASCII name, so the charset matters when the name is read
		// back.
		output.putNextEntry(new ZipEntry("\u6f2b\u756b.png"));
		output.write(1);
		output.close();
	}
}
