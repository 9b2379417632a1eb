/*
 * Creates ZipFile objects, either from a file or from an entry inside another ZIP.
 */
package tw.valberia.commons.zip;

import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public interface ZipFileFactory {

	ZipFile getZipFile(File file);

	ZipFile getZipFile(ZipFile zipFile, ZipEntry entry);

}
