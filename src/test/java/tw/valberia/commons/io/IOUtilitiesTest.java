/*
 * Checks stream copying, query and file-name parsing and string-to-URI conversion, then downloads
 * from an HttpServer on the loopback address. It checks the saved bytes, the progress the listener
 * reports and the byte counts returned.
 */
package tw.valberia.commons.io;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class IOUtilitiesTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void copiesAndParses() throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		IOUtilities.copy(new ByteArrayInputStream(new byte[] { 1, 2, 3 }), output);
		assertArrayEquals(new byte[] { 1, 2, 3 }, output.toByteArray());

		// "broken" has no '=' and is dropped, which leaves three pairs, and "%3D" decodes to "=".
		Map<String, String> values = IOUtilities.getQueryValues(URI.create("http://127.0.0.1/get?book=1&broken&page=2&sign=a%3D"));
		assertEquals(3, values.size());
		assertEquals("2", values.get("page"));
		assertEquals("a=", values.get("sign"));
		assertEquals("01.png", IOUtilities.parseFilename("http://127.0.0.1/book/01.png?size=big"));
		// The query is cut off before the name is taken, so a '/' inside the query does not change
		// the result.
		assertEquals("01.png", IOUtilities.parseFilename("http://127.0.0.1/book/01.png?from=a/b"));
		// A path ending in '/' has no file name.
		assertNull(IOUtilities.parseFilename(URI.create("http://127.0.0.1/book/")));
		assertEquals(URI.create("file:/book"), IOUtilities.convertFrom("file:/book"));
		assertNull(IOUtilities.convertFrom("not a uri"));
	}

	@Test
	public void downloadsFromLocalServer() throws IOException {
		// Larger than 2^31 / 1000 bytes, where an int speed computation would overflow
		final byte[] content = new byte[3 * 1024 * 1024];
		// 3 * 1024 * 1024 is 3,145,728 bytes, and 1000 times that is 3,145,728,000, past the int
		// limit of 2,147,483,647, so a wrapped result would be negative and fail the seen[1]
		// check. The last byte is set so the file comparison also covers the end of the body.
		content[content.length - 1] = 7;
		// Port 0 lets the system pick a free port, which is read back when base is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, content.length);
			OutputStream body = exchange.getResponseBody();
			body.write(content);
			body.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			// Arrays let the listener write these values. seen[0] keeps the last byte total;
			// seen[1] keeps the lowest speed and starts at Double.MAX_VALUE so the first update
			// replaces it.
			final double[] seen = { 0, Double.MAX_VALUE };
			IOProgressListener listener = new IOProgressListener() {
				public void progressUpdated(int totalBytes, double speed, int unit) {
					seen[0] = totalBytes;
					seen[1] = Math.min(seen[1], speed);
				}

				public void errorOccurred(String message) {
				}
			};
			File folder = temp.getRoot();

			// The file name comes from the URL path, so the bytes land in 01.png.
			assertEquals(content.length, IOUtilities.downloadFileTo(base + "book/01.png", folder.getPath(), listener));
			assertArrayEquals(content, Files.readAllBytes(new File(folder, "01.png").toPath()));
			assertEquals(content.length, seen[0], 0);
			assertTrue(seen[1] >= 0);
			// Here the file name is given, so the URL path only has to reach the server.
			assertEquals(content.length, IOUtilities.downloadFile(base + "get", folder.getPath(), "02.png"));
			// The bare base URL has no file name, so the download returns -1.
			assertEquals(-1, IOUtilities.downloadFileTo(base, folder.getPath()));
		}
		finally {
			// Stopping the server in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}
