/*
 * Writes text through a writer opened by path, reads it back through a reader opened by File, and
 * checks that a missing file gives null from both the File and path openers instead of throwing.
 */
package tw.valberia.commons.io;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IOOpenerTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void opensStreamsByPathAndFile() throws IOException {
		File file = new File(temp.getRoot(), "notes.txt");
		BufferedWriter writer = IOOpener.openWriter(file.getPath());
		writer.write("page one");
		// Closing flushes the buffered text before it is read back.
		writer.close();

		BufferedReader reader = IOOpener.openReader(file);
		assertEquals("page one", reader.readLine());
		reader.close();
		assertNull(IOOpener.openInputStream(new File(temp.getRoot(), "missing.txt")));
		assertNull(IOOpener.openReader(new File(temp.getRoot(), "missing.txt").getPath()));
	}
}
