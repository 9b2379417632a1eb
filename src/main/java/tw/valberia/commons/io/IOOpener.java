package tw.valberia.commons.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * This class manages the frequent I/O opening operations.
 */
public class IOOpener {

	/**
	 * Provides an I/O input stream opened for a specific file.
	 * 
	 * @param path the path of the file
	 * @return a buffered input stream for the file
	 */
	public static BufferedInputStream openInputStream(String path) {
		return openInputStream(new File(path));
	}

	/**
	 * Provides an I/O input stream opened for a specific file.
	 * 
	 * @param file the target file
	 * @return a buffered input stream for the file
	 */
	public static BufferedInputStream openInputStream(File file) {
		// Returns null when the file cannot be opened, so callers must check before use.
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(file));
		} catch (FileNotFoundException e) {}
		return bis;
	}

	/**
	 * Provides an buffered character reader opened for a specific file.
	 * 
	 * @param path the path of the file
	 * @return a buffered character reader for the file
	 */
	public static BufferedReader openReader(String path) {
		// Null from a failed open passes through wrap, so this also returns null instead of
		// throwing.
		return wrap(openInputStream(path));
	}

	/**
	 * Provides an buffered character reader opened for a specific file.
	 * 
	 * @param file the target file
	 * @return a buffered character reader for the file
	 */
	public static BufferedReader openReader(File file) {
		return wrap(openInputStream(file));
	}

	/**
	 * Wraps an input stream to a buffered character reader.
	 * 
	 * @param is the input stream
	 * @return a buffered character reader wrapping the input stream
	 */
	public static BufferedReader wrap(InputStream is) {
		if (is != null) {
			// Decodes bytes with the platform default charset.
			return new BufferedReader(new InputStreamReader(is));
		}
		return null;
	}

	/**
	 * Provides an I/O output stream opened for a specific file.
	 * 
	 * @param path the path of the file
	 * @return a buffered output stream for the file
	 */
	public static BufferedOutputStream openOutputStream(String path) {
		return openOutputStream(new File(path));
	}

	/**
	 * Provides an I/O output stream opened for a specific file.
	 * 
	 * @param file the target file
	 * @return a buffered output stream for the file
	 */
	public static BufferedOutputStream openOutputStream(File file) {
		BufferedOutputStream bos = null;
		try {
			// FileOutputStream creates the file or truncates an existing one; a failure prints the
			// trace and null is returned.
			bos = new BufferedOutputStream(new FileOutputStream(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bos;
	}

	/**
	 * Provides an buffered character writer opened for a specific file.
	 * 
	 * @param path the path of the file
	 * @return a buffered character writer for the file
	 */
	public static BufferedWriter openWriter(String path) {
		return wrap(openOutputStream(path));
	}

	/**
	 * Provides an buffered character writer opened for a specific file.
	 * 
	 * @param file the target file
	 * @return a buffered character writer for the file
	 */
	public static BufferedWriter openWriter(File file) {
		return wrap(openOutputStream(file));
	}

	/**
	 * Wraps an output stream to a buffered character writer.
	 * 
	 * @param os the output stream
	 * @return a buffered character writer wrapping the output stream
	 */
	public static BufferedWriter wrap(OutputStream os) {
		if (os != null) {
			// Encodes with the platform default charset; characters stay buffered until the caller
			// flushes or closes.
			return new BufferedWriter(new OutputStreamWriter(os));
		}
		return null;
	}

}
