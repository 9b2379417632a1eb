/*
 * Accepts folders that directly hold at least one image-named entry, through both FileFilter and
 * Matcher; non-folders are rejected because their listing is null.
 */
package tw.valberia.commons.file;

import java.io.File;
import java.io.FileFilter;

import tw.valberia.commons.collection.Matcher;

public class ImageFolderFilter implements FileFilter, Matcher<File>  {
	public boolean accept(final File file) {
		return FileUtilities.containsImages(file);
	}

	public boolean matches(final File candidate) {
		return accept(candidate);
	}
}
