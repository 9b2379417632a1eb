package tw.valberia.comicsurfer.core;

/**
 * Extends the constants so implementors can use UNDEFINED_INDEX without qualifying it.
 */
public interface Indexable extends ComicSurferConstants {
	/**
	 * @return  Specify the index of this object. An index must be a nonnegative integer. A negative
	 *          integer means "undefined". index starts from zero (0).
	 */
	int getIndex();
}
