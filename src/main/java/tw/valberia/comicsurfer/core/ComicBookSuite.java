/*
 * Describes an openable, closable collection of comic books, reached by position, that has a name
 * and a URI location.
 */
package tw.valberia.comicsurfer.core;

import java.net.URI;

public interface ComicBookSuite {
	void open();
	void close();

	int getComicBookCount();
	ComicBook getComicBook(int index);

	String getSuiteName();
	URI getSuitePath();
}
