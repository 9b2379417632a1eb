/*
 * Orders files so that folders are grouped before or after plain files, then by case-sensitive
 * name in ascending or reversed order.
 */
package tw.valberia.commons.file;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {
	private boolean folderBeforeFile;
	private boolean nameIncreasingOrder;

	public FileComparator() {
		this(true, true);
	}

	public FileComparator(final boolean folderBeforeFile, final boolean nameIncreasingOrder) {
		this.folderBeforeFile = folderBeforeFile;
		this.nameIncreasingOrder = nameIncreasingOrder;
	}

	public int compare(File file1, File file2) {
		// Only a folder compared with a plain file is decided here; two folders, two files, or
		// paths that are neither fall through to the name comparison.
		if (file1.isDirectory() && file2.isFile())
			return (folderBeforeFile) ? -1 : 1;

		if (file1.isFile() && file2.isDirectory())
			return (folderBeforeFile) ? 1 : -1;

		int result = file1.getName().compareTo(file2.getName());
		// With reversed order, names "a" and "b" give -1 negated to 1, which puts "b" first.
		return (nameIncreasingOrder) ? result : 0 - result;
	}
}
