package tw.valberia.comicsurfer.readers;

/**
 * Each call builds the full set of readers this factory offers.
 */
public interface ComicBookSuiteReaderFactory {
	/**
	 * Create all the ComicBookSuiteReader provided by this factory and return them.
	 */
	ComicBookSuiteReader[] createReaders();
}
