/*
 * Shared I/O constants: the copy buffer size, size-unit codes (progress reports use UNIT_BYTES),
 * and URI scheme names.
 */
package tw.valberia.commons.io;

public interface IOConstants {

	public static final int DEFAULT_BUFFER_SIZE = 4096;

	public static final int UNIT_BYTES = 0;
	public static final int UNIT_KB = 1;
	public static final int UNIT_MB = 2;
	public static final int UNIT_GB = 3;

	public static final String URI_SCHEME_FILE = "file";
	public static final String URI_SCHEME_HTTP = "http";
	public static final String URI_SCHEME_HTTPS = "https";

}
