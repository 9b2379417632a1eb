package tw.valberia.comicsurfer.readers;

import java.net.URI;

import tw.valberia.comicsurfer.core.ComicBookSuite;

/**
 * One reader handles one kind of comic book source.
 */
public interface ComicBookSuiteReader {
	String getDescription();
	String getExtension();

	/**
	 * Return all schemes supported by this reader. This reader is suppose to accept all comic
	 * books with any of those schemes.
	 *
	 * @return  All schemes supported.
	 */
	String[] getSupportedSchemes();

	boolean isFolderReader();

	/**
	 * Lets a caller test a URI with this reader before calling read.
	 */
	boolean canRead(URI uri);
	ComicBookSuite read(URI uri);
}
