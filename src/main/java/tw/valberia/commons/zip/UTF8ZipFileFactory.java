/*
 * Opens ZIP files with ZipFile's standard UTF-8 entry-name decoding, and returns null when the
 * file is not a ZIP or cannot be read. A ZIP stored as an entry is extracted under the temp
 * folder, if its name stays inside that folder, and is then reopened.
 */
package tw.valberia.commons.zip;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import tw.valberia.commons.file.FileUtilities;

public class UTF8ZipFileFactory implements ZipFileFactory {

	@Override
	public ZipFile getZipFile(File file) {
		ZipFile zipFile = null;
		if (FileUtilities.isZipFile(file)) {
			try {
				zipFile = new ZipFile(file);
			} catch (ZipException e) {
				System.out.println("[UTF8ZipFileFactory] The specific ZIP format is not supported!");
			} catch (IOException e) {
				System.out.println("[UTF8ZipFileFactory] Unable to read the ZIP file!");
			}
		}
		return zipFile;
	}

	@Override
	public ZipFile getZipFile(ZipFile zipFile, ZipEntry entry) {
		if (FileUtilities.isZipFile(entry.getName())) {
			File output = new File(FileUtilities.getTempFolder(), entry.getName());
			// Canonical paths resolve '..' segments in the entry name, so an output that would
			// escape the temp folder is refused.
			if (!isInside(new File(FileUtilities.getTempFolder(), "."), output)) {
				return null;
			}
			output.getParentFile().mkdirs();
			if (output != null && ZipUtilities.extractFile(zipFile, entry, output)) {
				return getZipFile(output);
			}
		}
		return null;
	}

	private static boolean isInside(File folder, File file) {
		try {
			String folderPath = folder.getCanonicalPath();
			if (!folderPath.endsWith(File.separator)) {
				folderPath += File.separator;
			}
			return file.getCanonicalPath().startsWith(folderPath);
		} catch (IOException e) {
			return false;
		}
	}

}
