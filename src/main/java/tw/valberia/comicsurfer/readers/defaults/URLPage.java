/*
 * Implements a page backed by a URL, built from a URL or from its string form; each getContent
 * call opens a new stream from it.
 */
package tw.valberia.comicsurfer.readers.defaults;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import tw.valberia.comicsurfer.readers.AbstractPage;

public class URLPage extends AbstractPage {
	private URL url;

	public URLPage(final String urlString) {
		try {
			url = new URL(urlString);
		}
		catch (MalformedURLException e) {
			url = null;
			System.out.println("[URLPage] The input URL is incorrect!");
		}
	}

	public URLPage(final URL url) {
		this.url = url;
	}

	public InputStream getContent() {
		InputStream input = null;

		try {
			input = url.openStream();
		}
		catch (Exception e) {
			System.out.println("[URLPage] The input URL is unavailable!");
		}

		return input;
	}

	public void close() {
		url = null;
	}
}
