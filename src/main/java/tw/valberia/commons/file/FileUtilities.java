/*
 * Provides static helpers for file names and files. An extension is the lowercased text after the
 * last dot, and the type checks compare it against fixed extension lists. The File overloads also
 * require an existing regular file. The folder helpers list direct children, and the two
 * convertFrom methods turn a URI into a File or a File into a JarFile, giving null on failure.
 */
package tw.valberia.commons.file;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URI;
import java.util.jar.JarFile;

public class FileUtilities {
	/**
	 * Skips the dot itself when the extension substring is taken.
	 */
	private static final int	EXTENSION_INDEX_OFFSET			= 1;
	private static final String	EXTENSION_SEPARATOR				= ".";

	public static final String	JAR_FILE_EXTENSION				= "jar";
	public static final String	ZIP_FILE_EXTENSION				= "zip";
	public static final String	CLASS_FILE_EXTENSION			= "class";
	/**
	 * These must stay lowercase, because extracted extensions are lowercased and then compared
	 * exactly.
	 */
	public static final String[]	IMAGE_FILE_EXTENSIONS			= { "jpeg", "jpg", "bmp", "png", "gif" };

	public static boolean isImageFile(final String fileName) {
		return isEndWithExtension(fileName, IMAGE_FILE_EXTENSIONS);
	}

	public static boolean isImageFile(final File file) {
		return (file != null) && file.isFile() && isImageFile(file.getName());
	}

	public static boolean isZipFile(final String fileName) {
		return isEndWithExtension(fileName, ZIP_FILE_EXTENSION);
	}

	public static boolean isZipFile(final File file) {
		return (file != null) && file.isFile() && isZipFile(file.getName());
	}

	public static boolean isJarFile(final String fileName) {
		return isEndWithExtension(fileName, JAR_FILE_EXTENSION);
	}

	public static boolean isJarFile(final File file) {
		return (file != null) && file.isFile() && isJarFile(file.getName());
	}

	public static boolean isClassFile(final String fileName) {
		return isEndWithExtension(fileName, CLASS_FILE_EXTENSION);
	}

	public static boolean isClassFile(final File file) {
		return (file != null) && file.isFile() && isClassFile(file.getName());
	}

	public static String removeExtension(final String fileName) {
		int index = fileName.lastIndexOf(EXTENSION_SEPARATOR);
		// A dot at position 0, as in ".hidden", is not treated as a separator, so the whole name
		// comes back; "a.b.png" gives "a.b".
		return (index > 0) ? fileName.substring(0, index) : fileName;
	}

	public static boolean isEndWithExtension(final String fileName, final String[] extensions) {
		return getMatchedExtension(fileName, extensions) != null;
	}

	public static String getMatchedExtension(final String fileName, final String[] extensions) {
		String matchedExtension = getExtension(fileName);
		// An exact comparison is enough because getExtension already lowercases, so "PHOTO.JPG"
		// matches "jpg".
		if (matchedExtension != null)
			for (String extension : extensions)
				if (matchedExtension.equals(extension))
					return matchedExtension;

		return null;
	}

	public static boolean isEndWithExtension(final String fileName, final String extension) {
		String procedExtension = getExtension(fileName);
		// Case-insensitive, so an uppercase expected extension still matches.
		return (procedExtension != null) ? procedExtension.equalsIgnoreCase(extension) : false;
	}

	public static String getExtension(String fileName) {
		// For "Page01.JPG" the last dot is at 6, which gives "jpg"; names without a dot, or whose
		// only dot comes first, give null.
		int index = fileName.lastIndexOf(EXTENSION_SEPARATOR);
		return (index > 0) ? fileName.substring(index + EXTENSION_INDEX_OFFSET).toLowerCase() : null;
	}

	public static String getExtension(final File file) {
		return getExtension(file.getName());
	}

	public static boolean containsImages(final File comicFile) {
		// Checks only names, so a subfolder with an image-like name also counts; listFiles returns
		// null for a non-folder or on an I/O error, which gives false.
		File[] content = comicFile.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return FileUtilities.isImageFile(name);
			}
		});

		return (content != null) && (content.length > 0);
	}

	public static boolean containsFolders(final File folder) {
		// Looks only one level deep; a non-folder or a listing error gives false.
		File[] content = folder.listFiles(new FileFilter() {
			public boolean accept(File file) {
				return file.isDirectory();
			}
		});

		return (content != null) && (content.length > 0);
	}

	public static void makeFolderIfNotExist(final File directory) {
		// mkdirs also creates any missing parent folders.
		if (!directory.exists())
			directory.mkdirs();
	}

	public static File getTempFolder() {
		try {
			// Creates a real temporary file only to learn the system temp folder from its parent;
			// an I/O failure returns null.
			return File.createTempFile("not-important", null).getParentFile();
		}
		catch (IOException e) {
			return null;
		}
	}

	public static File convertFrom(final URI uri) {
		File file = null;
		
		try {
			// new File(URI) throws for a null, non-file or non-absolute URI; the exception is
			// swallowed and null is returned.
			file = new File(uri);
		}
		catch (Exception e) {
		}
		
		return file;
	}
	
	public static JarFile convertFrom(final File file) {
		JarFile jar = null;
		
		try {
			// An unreadable or non-zip file makes the constructor throw IOException, which gives
			// null; a JarFile that is returned must be closed by the caller.
			jar = new JarFile(file);
		}
		catch (IOException e) {
		}
		
		return jar;
	}
}
