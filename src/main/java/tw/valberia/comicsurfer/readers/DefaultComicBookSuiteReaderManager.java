/*
 * Keeps an ordered list of suite readers and, for a URI, picks the first reader whose supported
 * schemes include the URI's scheme and whose canRead accepts it. The folder and ZIP readers are
 * registered in the constructor, so they are tried before any reader added later. Further readers
 * come from JAR files in a folder: each concrete factory class found there is instantiated through
 * a class loader, and the readers it creates are appended.
 */
package tw.valberia.comicsurfer.readers;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import tw.valberia.comicsurfer.core.ComicBookSuite;
import tw.valberia.comicsurfer.readers.defaults.FolderReader;
import tw.valberia.comicsurfer.readers.defaults.ZipReader;
import tw.valberia.commons.file.FileUtilities;
import tw.valberia.commons.io.IOCloser;

/**
 * The DefaultComicBookSuiteReaderManager is the default implementation of the
 * ComicBookSuiteReaderManager. It registers the default readers itself.
 *
 * @see     tw.valberia.comicsurfer.readers.ComicBookSuiteReaderManager
 */
public class DefaultComicBookSuiteReaderManager implements ComicBookSuiteReaderManager {
	/**
	 * Order matters here, because getBestFitReader scans from the start and returns the first
	 * match.
	 */
	private List<ComicBookSuiteReader> readers;

	public DefaultComicBookSuiteReaderManager() {
		readers = new ArrayList<ComicBookSuiteReader>();

		addReader(new FolderReader());
		addReader(new ZipReader());
	}

	public void addReader(final ComicBookSuiteReader reader) {
		readers.add(reader);
	}

	public void addReaders(final ComicBookSuiteReader[] readers) {
		for (ComicBookSuiteReader reader : readers)
			addReader(reader);
	}

	public void loadThirdPartyReaders(final String thirdPartyPath) {
		// listFiles returns null when the path is not a directory that can be listed, and then
		// nothing is loaded.
		File[] files = new File(thirdPartyPath).listFiles();
		if (files == null)
			return;

		for (File file : files)
			if (FileUtilities.isJarFile(file))
				loadReaders(file);
	}

	public ComicBookSuite read(final URI uri) {
		ComicBookSuiteReader reader = getBestFitReader(uri);
		return (reader != null) ? reader.read(uri) : null;
	}

	public ComicBookSuiteReader getBestFitReader(final URI uri) {
		// The scheme check runs before canRead. For example, a file URI naming a ZIP file passes
		// FolderReader's scheme test but fails its directory test, so it falls through to
		// ZipReader.
		for (ComicBookSuiteReader reader : readers)
			if (Arrays.asList(reader.getSupportedSchemes()).contains(uri.getScheme()) && reader.canRead(uri))
				return reader;

		return null;
	}

	private void loadReaders(final File jarFile) {
		// A null JarFile means the file could not be opened as a JAR, so it is skipped.
		JarFile jar = FileUtilities.convertFrom(jarFile);
		if (jar == null)
			return;

		try {
			// The new loader delegates to this class's loader, so plugin classes can resolve the
			// reader interfaces defined here.
			ClassLoader loader = new URLClassLoader(new URL[] { jarFile.toURI().toURL() }, getClass().getClassLoader());
			Enumeration<JarEntry> entries = jar.entries();
			while (entries.hasMoreElements()) {
				// Entry names use slashes, so an entry a/b/Plugin.class becomes the class name
				// a.b.Plugin once the extension is stripped and the slashes become dots.
				String name = entries.nextElement().getName();
				if (FileUtilities.isClassFile(name))
					loadReaders(loader, FileUtilities.removeExtension(name).replace('/', '.'));
			}
		}
		catch (MalformedURLException e) {
			System.out.println("[DefaultComicBookSuiteReaderManager] The JAR file is unavailable!");
		}
		finally {
			// The JarFile is only used to enumerate entries, so it is closed once the scan ends,
			// whether or not a failure occurred.
			IOCloser.close(jar);
		}
	}

	private void loadReaders(final ClassLoader loader, final String className) {
		try {
			Class<?> type = loader.loadClass(className);
			// Only concrete factory types are instantiated, since newInstance throws for
			// interfaces and abstract classes; a class without a usable no-argument constructor
			// also throws and is caught below.
			if (ComicBookSuiteReaderFactory.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers()))
				addReaders(((ComicBookSuiteReaderFactory) type.newInstance()).createReaders());
		}
		catch (Exception | LinkageError e) {
			// Any failure, including linkage errors, skips only this one class, so the rest of the
			// JAR is still scanned.
			System.out.println("[DefaultComicBookSuiteReaderManager] Unable to load the class " + className + "!");
		}
	}
}
