/*
 * Empty base for reader implementations; it adds nothing to the reader contract.
 */
package tw.valberia.comicsurfer.readers;

public abstract class AbstractComicBookSuiteReader implements ComicBookSuiteReader {
}
