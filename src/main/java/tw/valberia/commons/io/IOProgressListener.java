/*
 * Callback for transfer progress (byte total, speed, unit) and for error messages.
 */
package tw.valberia.commons.io;

public interface IOProgressListener {

	void progressUpdated(int totalBytes, double speed, int unit);

	void errorOccurred(String message);

}
