/*
 * Picks a charset for decoding ZIP entry names by trying candidates until one lets every entry
 * name be read without an exception. UTF-8 is tried first, then the platform default, then, when
 * allowed, each other available charset. getZipFile opens a file with only the first two, while
 * getZipStreamCharset buffers a stream in memory and tries them all. A ZIP stored as an entry is
 * extracted under the temp folder and reopened through the same search.
 */
package tw.valberia.commons.zip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import tw.valberia.commons.file.FileUtilities;
import tw.valberia.commons.io.IOUtilities;

public class MultiCharsetZipFileFactory implements ZipFileFactory {

	/**
	 * Fallback candidates keyed by charset name; UTF-8 and the default are removed at construction
	 * because both are tried before this table.
	 */
	private Hashtable<String,Charset> charsets;

	public MultiCharsetZipFileFactory() {
		charsets = new Hashtable<String,Charset>();
		charsets.putAll(Charset.availableCharsets());
		charsets.remove("UTF-8");
		charsets.remove(Charset.defaultCharset().name());
	}

	@Override
	public ZipFile getZipFile(File zipFile) {
		ZipFile zip = null;
		if (FileUtilities.isZipFile(zipFile)) {
			try {
				// tryAll is false here, so a file whose names fit neither UTF-8 nor the default
				// charset gives a null ZipFile.
				Charset charset = getZipFileCharset(zipFile, false);
				if (charset != null) {
					zip = new ZipFile(zipFile, charset);
				}
			} catch (IOException e) {
				zip = null;
				System.out.println("[MultiCharsetZipFileFactory] Error occurs when reading the ZIP file!");
			}
		}
		return zip;
	}

	@Override
	public ZipFile getZipFile(ZipFile zip, ZipEntry entry) {
		if (FileUtilities.isZipFile(entry.getName())) {
			File output = new File(FileUtilities.getTempFolder(), entry.getName());
			// Entry names may hold '..' segments, e.g. "../a.zip"; comparing canonical paths
			// rejects any output that would land outside the temp folder.
			if (!isInside(new File(FileUtilities.getTempFolder(), "."), output)) {
				return null;
			}
			output.getParentFile().mkdirs();
			System.out.println(output);
			if (output != null && ZipUtilities.extractFile(zip, entry, output)) {
				return getZipFile(output);
			}
		}
		return null;
	}

	public Charset getZipFileCharset(File zipFile, boolean tryAll) {
		Charset charset = Charset.forName("UTF-8");
		if (this.checkCharset(zipFile, charset)) {
			return charset;
		}
		charset = Charset.defaultCharset();
		if (this.checkCharset(zipFile, charset)) {
			return charset;
		}
		if (tryAll) {
			// Hashtable key order is unspecified, so when several fallback charsets fit, which one
			// is returned is not fixed.
			for (String key: charsets.keySet()) {
				if (this.checkCharset(zipFile, charsets.get(key))) {
					return charsets.get(key);
				}
			}
		}
		return null;
	}

	public Charset getZipStreamCharset(InputStream inputStream) {
		// A check uses up the stream, so each check reads its own copy of the bytes
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			IOUtilities.copy(inputStream, bytes);
		} catch (IOException e) {
			return null;
		}
		Charset charset = Charset.forName("UTF-8");
		if (this.checkCharset(new ByteArrayInputStream(bytes.toByteArray()), charset)) {
			return charset;
		}
		charset = Charset.defaultCharset();
		if (this.checkCharset(new ByteArrayInputStream(bytes.toByteArray()), charset)) {
			return charset;
		}
		for (String key: charsets.keySet()) {
			if (this.checkCharset(new ByteArrayInputStream(bytes.toByteArray()), charsets.get(key))) {
				return charsets.get(key);
			}
		}
		return null;
	}

	/**
	 * The trailing separator keeps a sibling such as /tmp2/a.zip from passing as inside /tmp; a
	 * canonicalization failure counts as outside.
	 */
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

	/**
	 * Any exception, from opening the file or from decoding a name, marks the charset as unfit.
	 */
	private boolean checkCharset(File zipFile, Charset charset) {
		boolean fits = true;
		try {
			ZipFile zip = new ZipFile(zipFile, charset);
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements() && fits) {
				// Reading every entry name fails if the charset does not fit
				entries.nextElement().getName();
			}
			zip.close();
		} catch (Exception e) {
			fits = false;
		}
		return fits;
	}

	private boolean checkCharset(InputStream inputStream, Charset charset) {
		boolean fits = true;
		try {
			ZipInputStream zipStream = new ZipInputStream(inputStream, charset);
			ZipEntry entry = null;
			while ((entry = zipStream.getNextEntry()) != null && fits) {
				entry.getName();
			}
		} catch (Exception e) {
			fits = false;
		}
		return fits;
	}

}
