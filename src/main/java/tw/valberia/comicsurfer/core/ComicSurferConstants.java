/*
 * Holds shared constants: a negative index that means undefined, and three string keys that name
 * the paginal, slide-show and continuous viewing suggestions.
 */
package tw.valberia.comicsurfer.core;

public interface ComicSurferConstants {
	/**
	 * Negative, so it falls outside every valid zero-based index.
	 */
	static final int UNDEFINED_INDEX					= -1;

	static final String VIEWER_SUGGESTION_PAGINAL       = "ViewSuggestion.paginal";
	static final String VIEWER_SUGGESTION_SLIDE_SHOW    = "ViewSuggestion.slideShow";
	static final String VIEWER_SUGGESTION_CONTINUOUS    = "ViewSuggestion.continuous";
}
