package tw.valberia.commons.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import tw.valberia.commons.file.FileUtilities;
import tw.valberia.commons.io.IOCloser;
import tw.valberia.commons.io.IOConstants;

/**
 * This class provides convenient functions for ZIP operations.
 */
public class ZipUtilities {

	/**
	 * Closes a ZIP file without throwing exceptions such as an IOException.
	 * 
	 * @param zipFile the target ZIP file
	 */
	public static void close(ZipFile zipFile) {
		// Close failures are printed and otherwise ignored.
		if (zipFile != null) {
			try {
				zipFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Packs files into a ZIP file.
	 * 
	 * @param files the files to be packed
	 * @param target the path of the destination folder
	 * @param filename the filename of the destination ZIP file
	 */
	public static void packFiles(File[] files, String target, String filename) {
		String path = target + "/" + filename;
		packFiles(files, new File(path));
	}

	/**
	 * Packs files into a ZIP file.
	 * 
	 * @param files the files to be packed
	 * @param zipFile the destination ZIP file
	 */
	public static void packFiles(File[] files, File zipFile) {
		try {
			ZipOutputStream output = new ZipOutputStream(new FileOutputStream(zipFile));
			for (File file: files) {
				// Top-level items start with an empty prefix, so a folder "docs" yields entries
				// "docs/...".
				packFile(file, output, "");
			}
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Packs files into a ZIP file.
	 * 
	 * @param filenames the filenames of the files to be packed
	 * @param target the path of the destination folder
	 * @param filename the filename of the destination ZIP file
	 */
	public static void packFiles(String[] filenames, String target, String filename) {
		File[] files = new File[filenames.length];
		for (int i=0; i<filenames.length; i++) {
			files[i] = new File(filenames[i]);
		}
		String path = target + "/" + filename;
		packFiles(files, new File(path));
	}

	/**
	 * Packs files into a ZIP file.
	 * 
	 * @param filenames the filenames of the files to be packed
	 * @param zipFile the destination ZIP file
	 */
	public static void packFiles(String[] filenames, File zipFile) {
		File[] files = new File[filenames.length];
		for (int i=0; i<filenames.length; i++) {
			files[i] = new File(filenames[i]);
		}
		packFiles(files, zipFile);
	}

	/**
	 * Unpacks all entries in a ZIP file.
	 * 
	 * @param file the target ZIP file
	 * @param target the path of the destination folder
	 */
	public static boolean unpack(File file, String target) {
		// Returns false on an I/O error. Entries resolving outside the target folder are skipped
		// without failing.
		try {
			ZipInputStream input = new ZipInputStream(new FileInputStream(file));
			ZipEntry entry = null;
			byte[] buffer = new byte[IOConstants.DEFAULT_BUFFER_SIZE];
			File folder = new File(target + "/");
			while ((entry = input.getNextEntry()) != null) {
				File entryFile = new File(target + "/" + entry.getName());
				// An entry such as "../a.txt" resolves outside the folder and is not written.
				if (!isInside(folder, entryFile)) {
					input.closeEntry();
					continue;
				}
				File parent = new File(entryFile.getParent());
				if (entry.isDirectory()) {
					if (!entryFile.exists()) {
						entryFile.mkdirs();
					}
					input.closeEntry();
					continue;
				} else if (!parent.exists()) {
					parent.mkdirs();
				}
				// Existing files at the entry path are overwritten.
				FileOutputStream output = new FileOutputStream(entryFile);
				int count = 0;
				while ((count = input.read(buffer)) != -1) {
					output.write(buffer, 0, count);
				}
				input.closeEntry();
				IOCloser.close(output);
			}
			IOCloser.close(input);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Extracts a specific entry in a ZIP file to a destination.
	 * 
	 * @param zipFile the ZIP file containing the target entry
	 * @param entry the target entry
	 * @param output the destination (output) file
	 * @return ture if the extract works; otherwise false
	 */
	public static boolean extractFile(ZipFile zipFile, ZipEntry entry, File output) {
		// False when any argument is null; an existing output file is overwritten.
		if (zipFile != null && entry != null && output != null) {
			try {
				FileOutputStream out = new FileOutputStream(output);
				int count = 0;
				byte[] buffer = new byte[IOConstants.DEFAULT_BUFFER_SIZE];
				InputStream input = zipFile.getInputStream(entry);
				while ((count = input.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				IOCloser.close(input);
				IOCloser.close(out);
				return true;
			} catch (FileNotFoundException e) {
				System.out.println("[ZipUtilities] The destination (output) file is unavailable!");
			} catch (IOException e) {
				System.out.println("[ZipUtilities] Unable to write into the destination (output) file!");
			}
		}
		return false;
	}

	/**
	 * Determines whether a ZIP file contains an image file. This function needs a ZipFileFactory to create the
	 * ZipFile object in order to read the file.
	 * 
	 * @param factory the factory for creating the ZipFile
	 * @param file the ZIP file
	 * @return ture if the ZIP file contains an image file; otherwise false
	 */
	public static boolean containsImage(ZipFileFactory factory, File file) {
		return containsImage(factory.getZipFile(file));
	}

	/**
	 * Determines whether a ZIP file contains an image file.
	 * 
	 * @param zipFile the ZIP file
	 * @return ture if the ZIP file contains an image file; otherwise false
	 */
	public static boolean containsImage(ZipFile zipFile) {
		if (zipFile != null) {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				try {
					ZipEntry entry = entries.nextElement();
					// Stops at the first image name. An error on any entry returns false, even if
					// later entries are images.
					if (FileUtilities.isImageFile(entry.getName())) {
						return true;
					}
				} catch (Exception e) {
					System.out.println("[ZipUtilities] Error occurs when getting the name of the selected ZipEntry!");
					return false;
				}
			}
		}
		return false;
	}

	private static boolean isInside(File folder, File file) throws IOException {
		String folderPath = folder.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Unlike the factories' check, the folder itself counts as inside.
		if (filePath.equals(folderPath)) {
			return true;
		}
		// The separator keeps a sibling such as "out2" from matching folder "out".
		if (!folderPath.endsWith(File.separator)) {
			folderPath += File.separator;
		}
		return filePath.startsWith(folderPath);
	}

	/**
	 * The path is the entry prefix ending in '/', empty at top level. Folders add no entries of
	 * their own, so empty folders are not stored.
	 */
	private static void packFile(File file, ZipOutputStream output, String path) throws IOException {
		if (file == null) {
			return;
		}
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (File f: files) {
				packFile(f, output, path + file.getName() + "/");
			}
		} else {
			int count = 0;
			byte[] buffer = new byte[IOConstants.DEFAULT_BUFFER_SIZE];
			FileInputStream inputStream = new FileInputStream(file);
			output.putNextEntry(new ZipEntry(path + file.getName()));
			while ((count = inputStream.read(buffer)) > 0) {
				output.write(buffer, 0, count);
			}
			output.closeEntry();
			inputStream.close();
		}
	}

}
