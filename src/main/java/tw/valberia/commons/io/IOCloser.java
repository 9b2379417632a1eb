package tw.valberia.commons.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * This class manages the frequent I/O closing operations.
 */
public class IOCloser {

	/**
	 * Closes a stream without throwing exceptions such as an IOException.
	 * 
	 * @param closeable the target stream; nothing is done if it is null
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
