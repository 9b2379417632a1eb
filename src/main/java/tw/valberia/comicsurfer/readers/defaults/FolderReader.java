/*
 * Turns a file URI naming a folder into a suite named after that folder. The folder itself becomes
 * the first book if it holds images, followed by one book per image subfolder in sorted order.
 * canRead applies the same two tests, so read yields at least one book for any URI that canRead
 * accepts.
 */
package tw.valberia.comicsurfer.readers.defaults;

import java.io.File;
import java.net.URI;
import java.util.Arrays;

import tw.valberia.comicsurfer.core.ComicBookSuite;
import tw.valberia.comicsurfer.readers.AbstractComicBookSuiteReader;
import tw.valberia.comicsurfer.readers.DefaultComicBookSuite;
import tw.valberia.commons.file.FileComparator;
import tw.valberia.commons.file.FileUtilities;
import tw.valberia.commons.file.ImageFolderFilter;
import tw.valberia.commons.io.IOConstants;

/**
 * The FolderReader reads a folder of images as one comic book, and each of its folders of images as
 * one comic book more.
 */
public class FolderReader extends AbstractComicBookSuiteReader {
	public String getDescription() {
		return "Folders of image files";
	}

	public String getExtension() {
		// There is no file extension, since this reader matches folders rather than files.
		return null;
	}

	public String[] getSupportedSchemes() {
		return new String[] { IOConstants.URI_SCHEME_FILE };
	}

	public boolean isFolderReader() {
		return true;
	}

	public boolean canRead(final URI uri) {
		// A URI that cannot be mapped to a file gives null, which canRead treats as unreadable.
		File folder = FileUtilities.convertFrom(uri);
		return (folder != null) && folder.isDirectory()
				&& (FileUtilities.containsImages(folder) || (listImageFolders(folder).length > 0));
	}

	public ComicBookSuite read(final URI uri) {
		File folder = FileUtilities.convertFrom(uri);
		// read expects canRead to have passed, so folder is not checked for null here.
		DefaultComicBookSuite suite = new DefaultComicBookSuite(folder.getName(), uri);

		if (FileUtilities.containsImages(folder))
			suite.addComicBook(new FolderBook(folder));

		for (File bookFolder : listImageFolders(folder))
			suite.addComicBook(new FolderBook(bookFolder));

		return suite;
	}

	private File[] listImageFolders(final File folder) {
		File[] folders = folder.listFiles(new ImageFolderFilter());
		// Sorting fixes the book order, because listFiles returns entries in no guaranteed order.
		Arrays.sort(folders, new FileComparator());
		return folders;
	}
}
