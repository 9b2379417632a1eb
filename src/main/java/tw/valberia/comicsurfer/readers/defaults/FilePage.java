/*
 * Implements a page backed by a file on disk; each getContent call opens a fresh stream.
 */
package tw.valberia.comicsurfer.readers.defaults;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import tw.valberia.comicsurfer.readers.AbstractPage;

public class FilePage extends AbstractPage {
	private File imageFile;

	public FilePage(File imageFile) {
		this.imageFile = imageFile;
	}

	public InputStream getContent() {
		InputStream input = null;

		try {
			input = new FileInputStream(imageFile);
		}
		catch (Exception e) {
			System.out.println("[FilePage] The input file is unavailable!");
		}

		return input;
	}

	/**
	 * Only drops the file reference; streams handed out earlier stay open and belong to the
	 * caller.
	 */
	public void close() {
		imageFile = null;
	}
}
