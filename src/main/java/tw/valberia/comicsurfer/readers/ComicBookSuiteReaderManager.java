/*
 * Describes a registry of suite readers that takes readers singly, in arrays or from a third-party
 * path, and reads a URI or picks the reader that fits it.
 */
package tw.valberia.comicsurfer.readers;

import java.net.URI;

import tw.valberia.comicsurfer.core.ComicBookSuite;

public interface ComicBookSuiteReaderManager {
	void addReader(ComicBookSuiteReader reader);
	void addReaders(ComicBookSuiteReader[] readers);

	void loadThirdPartyReaders(final String thirdPartyPath);

	ComicBookSuite read(final URI uri);
	ComicBookSuiteReader getBestFitReader(final URI uri);
}
