/*
 * Implements a file filter that accepts entries whose name extension matches the given one,
 * ignoring case, whether the entry is a file or a folder.
 */
package tw.valberia.commons.file;

import java.io.File;
import java.io.FileFilter;

public class FileExtensionFilter implements FileFilter {
	private String expectedExtension;

	public FileExtensionFilter(final String expectedExtension) {
		this.expectedExtension = expectedExtension;
	}

	public boolean accept(File file) {
		return FileUtilities.isEndWithExtension(file.getName(), expectedExtension);
	}
}
