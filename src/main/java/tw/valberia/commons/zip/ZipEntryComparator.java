/*
 * Sorts ZIP entries so directories come before files (or after, when folderBeforeFile is false),
 * then by name, reversed when nameIncreasing is false.
 */
package tw.valberia.commons.zip;

import java.util.Comparator;
import java.util.zip.ZipEntry;

public class ZipEntryComparator implements Comparator<ZipEntry> {

	private boolean folderBeforeFile = true;
	private boolean nameIncreasing = true;

	public ZipEntryComparator() {
		this(true, true);
	}

	public ZipEntryComparator(boolean folderBeforeFile, boolean nameIncreasing) {
		this.folderBeforeFile = folderBeforeFile;
		this.nameIncreasing = nameIncreasing;
	}

	@Override
	public int compare(ZipEntry z1, ZipEntry z2) {
		// Kind alone decides mixed pairs; only two directories or two files reach the name
		// comparison.
		if (z1.isDirectory() && !z2.isDirectory()) {
			return folderBeforeFile ? -1 : 1;
		} else if (!z1.isDirectory() && z2.isDirectory()) {
			return folderBeforeFile ? 1 : -1;
		}

		int result = z1.getName().compareTo(z2.getName());
		return nameIncreasing ? result : 0-result;
	}

}
