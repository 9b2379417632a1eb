/*
 * Command-line example that picks a reader for the path in the first argument, optionally after
 * loading extra readers from JAR files in the folder named by the second argument. It then opens
 * each book of the returned suite and prints the byte count of every page. Each page stream is
 * copied fully into memory and closed before the next page. The suite is closed only after all
 * books are read.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import tw.valberia.comicsurfer.core.ComicBook;
import tw.valberia.comicsurfer.core.ComicBookSuite;
import tw.valberia.comicsurfer.readers.ComicBookSuiteReaderManager;
import tw.valberia.comicsurfer.readers.DefaultComicBookSuiteReaderManager;
import tw.valberia.commons.io.IOCloser;
import tw.valberia.commons.io.IOUtilities;

/**
 * Reads the comic book suite at a path and prints its books, their pages and the bytes of each page.
 *
 * Usage: java -cp target/classes examples/ReadComicSuite.java PATH [PLUGIN_FOLDER]
 */
public class ReadComicSuite {
	public static void main(final String[] args) throws Exception {
		ComicBookSuiteReaderManager manager = new DefaultComicBookSuiteReaderManager();
		if (args.length > 1)
			manager.loadThirdPartyReaders(args[1]);

		ComicBookSuite suite = manager.read(new File(args[0]).toURI());
		// A null suite comes back when no reader accepts the URI, or when the chosen reader cannot
		// open the source.
		if (suite == null) {
			System.out.println("[ReadComicSuite] No reader fits " + args[0]);
			return;
		}

		System.out.println("Suite: " + suite.getSuiteName());
		for (int i = 0; i < suite.getComicBookCount(); i++) {
			ComicBook book = suite.getComicBook(i);
			// open must come before getPageCount, because a FolderBook only fills its page list in
			// open.
			book.open();
			System.out.println("Book " + i + ": " + book.getPageCount() + " pages");
			for (int j = 0; j < book.getPageCount(); j++) {
				InputStream content = book.getPage(j).getContent();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				IOUtilities.copy(content, bytes);
				IOCloser.close(content);
				System.out.println("  Page " + j + ": " + bytes.size() + " bytes");
			}
		}
		suite.close();
	}
}
