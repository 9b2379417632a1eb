/*
 * Builds a suite from a ZIP file named by a file URI, naming the suite after the file without its
 * extension. If the archive holds images directly, it becomes the single book. Otherwise each
 * entry, in sorted order, is opened through the factory as a nested ZIP and kept as a book only
 * when it contains images. Nested volumes without images are closed at once, and the outer archive
 * is closed after the loop.
 */
package tw.valberia.comicsurfer.readers.defaults;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import tw.valberia.comicsurfer.core.ComicBookSuite;
import tw.valberia.comicsurfer.readers.AbstractComicBookSuiteReader;
import tw.valberia.comicsurfer.readers.DefaultComicBookSuite;
import tw.valberia.commons.file.FileUtilities;
import tw.valberia.commons.io.IOConstants;
import tw.valberia.commons.zip.MultiCharsetZipFileFactory;
import tw.valberia.commons.zip.ZipEntryComparator;
import tw.valberia.commons.zip.ZipFileFactory;
import tw.valberia.commons.zip.ZipUtilities;

/**
 * The ZipReader reads a ZIP file of images as one comic book, or a ZIP file of ZIP volumes as one
 * comic book a volume.
 */
public class ZipReader extends AbstractComicBookSuiteReader {
	/**
	 * Creates every ZipFile this reader uses, both for the file itself and for entries inside it.
	 */
	private ZipFileFactory factory;

	public ZipReader() {
		factory = new MultiCharsetZipFileFactory();
	}

	public String getDescription() {
		return "ZIP files of image files";
	}

	public String getExtension() {
		return FileUtilities.ZIP_FILE_EXTENSION;
	}

	public String[] getSupportedSchemes() {
		return new String[] { IOConstants.URI_SCHEME_FILE };
	}

	public boolean isFolderReader() {
		return false;
	}

	public boolean canRead(final URI uri) {
		return FileUtilities.isZipFile(FileUtilities.convertFrom(uri));
	}

	public ComicBookSuite read(final URI uri) {
		File file = FileUtilities.convertFrom(uri);
		ZipFile zip = factory.getZipFile(file);
		// A null result means the file could not be opened as a ZIP, so no suite is returned.
		if (zip == null)
			return null;

		DefaultComicBookSuite suite = new DefaultComicBookSuite(FileUtilities.removeExtension(file.getName()), uri);
		if (ZipUtilities.containsImage(zip)) {
			suite.addComicBook(new ZipBook(zip));
			// Returning here leaves zip open, because the ZipBook reads its pages from it.
			return suite;
		}

		ArrayList<? extends ZipEntry> entries = Collections.list(zip.entries());
		// Sorting the entries fixes the order of the volumes as books.
		Collections.sort(entries, new ZipEntryComparator());

		for (ZipEntry entry : entries) {
			ZipFile volume = factory.getZipFile(zip, entry);
			if (ZipUtilities.containsImage(volume))
				suite.addComicBook(new ZipBook(volume));
			else
				ZipUtilities.close(volume);
		}

		// The outer archive is closed only after every entry has been passed to the factory.
		ZipUtilities.close(zip);
		return suite;
	}
}
