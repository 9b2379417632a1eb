package tw.valberia.commons.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

/**
 * This class provides convenient functions of handling I/O operations.
 */
public class IOUtilities {

	private static final int MILLISECONDS = 1000;

	/**
	 * Copies all bytes from an input stream to an output stream.
	 * 
	 * @throws IOException
	 */
	public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
		// Reads until end of stream; neither stream is flushed or closed here.
		byte[] buffer = new byte[IOConstants.DEFAULT_BUFFER_SIZE];
		int count = 0;
		while ((count = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, count);
		}
	}

	/**
	 * Separates the query string in an URI into a table.
	 * 
	 * @param uri the URI
	 * @return the key-value table parsed from the query in the URI
	 */
	public static Map<String, String> getQueryValues(URI uri) {
		// A URI without a query gives an empty map.
		return getQueryValues(uri.getQuery());
	}

	/**
	 * Parses the name of a file from an URI.
	 * 
	 * @param uri the URI
	 * @return the file name from the URI; or null if the URI does not specify a file
	 */
	public static String parseFilename(URI uri) {
		return parseFilename(uri.toString());
	}

	/**
	 * Parses the name of a file from an URI string.
	 * 
	 * @param url the string of an URI
	 * @return the file name from an URI string
	 *         null if the string does not specify a file
	 */
	public static String parseFilename(String url) {
		int questIndex = url.indexOf('?');
		// The file name ends where the query starts, and a query may hold slashes of its own
		int slashIndex = url.lastIndexOf('/', questIndex > 0 ? questIndex : url.length());
		int dotIndex = url.lastIndexOf('.');
		if (dotIndex > 0 && (slashIndex >= 0 && slashIndex < url.length() - 1)) {
			if (questIndex > 0) {
				return url.substring(slashIndex + 1, questIndex);
			}
			return url.substring(slashIndex + 1);
		}
		return null;
	}

	/**
	 * Downloads a file specified by an URI to a folder.
	 * 
	 * @param url the URI of the file
	 * @param target the path of the destination folder
	 * @return the total bytes written to the destination file
	 *         -1 if an error occurs during the download
	 */
	public static int downloadFileTo(String url, String target) {
		return downloadFileTo(url, target, null);
	}

	/**
	 * Downloads a file specified by an URI to a folder.
	 * 
	 * @param url the URI of the file
	 * @param target the path of the destination folder
	 * @param listener the listener for the progress of the downloading
	 * @return the total bytes written to the destination file
	 *         -1 if an error occurs during the download
	 */
	public static int downloadFileTo(String url, String target, IOProgressListener listener) {
		String filename = parseFilename(url);
		if (filename != null) {
			return downloadFile(url, target, filename, listener);
		}
		// -1 when no file name can be derived from the URL.
		return -1;
	}

	/**
	 * Downloads a file specified by an URI as a specific file name.
	 * 
	 * @param url the URI of the file
	 * @param target the path of the destination folder
	 * @param filename the specific file name of the destination file
	 * @return the total bytes written to the destination file
	 *         -1 if an error occurs during the download
	 */
	public static int downloadFile(String url, String target, String filename) {
		return downloadFile(url, target, filename, null);
	}

	/**
	 * Downloads a file specified by an URI as a specific file name.
	 * 
	 * @param url the URI of the file
	 * @param target the path of the destination folder
	 * @param filename the specific file name of the destination file
	 * @param listener the listener for the progress of the download
	 * @return the total bytes written to the destination file
	 *         -1 if an error occurs during the download
	 */
	public static int downloadFile(String url, String target, String filename, IOProgressListener listener) {
		try {
			// The file name is joined to the folder with '/'; a missing folder makes the open fail
			// and -1 is returned.
			return downloadFileAs(new URL(url), new File(target + "/" + filename), listener);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Downloads a file specified by an URI as a specific file.
	 * 
	 * @param url the URL of the file to downloaded
	 * @param target the destination file
	 * @return the total bytes written to the destination file
	 *         -1 if an error occurs during the download
	 */
	public static int downloadFileAs(URL url, File target) {
		return downloadFileAs(url, target, null);
	}

	/**
	 * Downloads a file specified by an URI as a specific file.
	 * 
	 * @param url the URL of the file to downloaded
	 * @param target the destination file
	 * @param listener the listener for the progress of the download
	 * @return the total bytes written to the destination file
	 *         -1 if an error occurs during the download
	 */
	public static int downloadFileAs(URL url, File target, IOProgressListener listener) {
		OutputStream outputStream = null;
		InputStream inputStream = null;
		int count = 0;
		int totalBytes = 0;
		try {
			// The target is created or truncated before the URL is opened, so it exists even when
			// the download fails.
			outputStream = new BufferedOutputStream(new FileOutputStream(target));
			inputStream = url.openStream();
			byte[] buffer = new byte[IOConstants.DEFAULT_BUFFER_SIZE];
			long startTime = System.currentTimeMillis();
			while ((count = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, count);
				totalBytes += count;
				// The listener hears after every buffer written, with the running total.
				notifyListener(listener, totalBytes, startTime);
			}
			// A final call reports the total even when the stream was empty.
			notifyListener(listener, totalBytes, startTime);
		} catch (Exception e) {
			// Any failure gives -1, including one after bytes were already written to the target.
			totalBytes = -1;
			e.printStackTrace();
		} finally {
			IOCloser.close(inputStream);
			IOCloser.close(outputStream);
		}
		return totalBytes;
	}

	/**
	 * Constructs an URI from a text string.
	 * 
	 * @param text the text of an URI
	 * @return the URI for the text string
	 */
	public static URI convertFrom(String text) {
		// Null for null text or text that is not a valid URI.
		if (text == null) {
			return null;
		}
		try {
			return new URI(text);
		} catch (URISyntaxException e) {
			return null;
		}
	}

	private static void notifyListener(IOProgressListener listener, int bytes, long startTime) {
		if (listener != null) {
			// Bytes times 1000 over elapsed milliseconds gives bytes per second: 8192 bytes after
			// 500 ms is 16384.0. Zero elapsed time gives Infinity, since this is double division.
			listener.progressUpdated(bytes, (double) bytes * MILLISECONDS / (System.currentTimeMillis() - startTime), IOConstants.UNIT_BYTES);
		}
	}

	/**
	 * Fields split on '&', then on the first '=' only: "a=b=c" maps a to "b=c", "a=" maps a to "".
	 * Fields without '=' are dropped, and later duplicates overwrite earlier ones.
	 */
	private static Map<String, String> getQueryValues(String query) {
		Map<String,String> values = new Hashtable<String,String>();
		if (query != null) {
			String[] fields = query.split("&");
			if (fields != null) {
				for (String field: fields) {
					String[] keyValue = field.split("=", 2);
					if (keyValue != null && keyValue.length == 2) {
						values.put(keyValue[0], keyValue[1]);
					}
				}
			}
		}
		return values;
	}

}
