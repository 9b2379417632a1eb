/*
 * Describes a book of indexed pages that are fetched by position, with open and close hooks.
 */
package tw.valberia.comicsurfer.core;

public interface ComicBook extends Indexable {
	void open();
	void close();

	int getPageCount();
	Page getPage(int index);
}
