/*
 * Describes one indexed page whose image bytes are read through the stream that getContent
 * returns.
 */
package tw.valberia.comicsurfer.core;

import java.io.InputStream;

public interface Page extends Indexable {
	void open();
	void close();

	InputStream getContent();
}
