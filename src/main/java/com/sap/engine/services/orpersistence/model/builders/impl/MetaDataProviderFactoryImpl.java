/*
 * Builds metadata providers from class files read by the javalang class reader: from an explicit
 * file array, from a persistence unit root plus its parsed section, or by delegating to the
 * third-party container provider. The root-based path scans the unit's jar or directory unless
 * unlisted classes are excluded, and resolves other classes through a finder backed by the
 * thread's context class loader, caching their bytes per name.
 */
package com.sap.engine.services.orpersistence.model.builders.impl;

import com.sap.engine.services.orpersistence.model.builders.MetadataProvider;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.tool.ClassFinder;
import com.sap.lib.javalang.tool.ClassInfoReader;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.ReaderFactory;
import com.sap.lib.javalang.tool.exception.ReadingException;
import com.sap.lib.javalang.tool.impl.ReadResultImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.spi.PersistenceUnitInfo;

public class MetaDataProviderFactoryImpl implements MetaDataProviderFactorySpi {

	private final static Location LOCATION = Location.getLocation(MetaDataProviderFactoryImpl.class);

	/**
	 * Reading failures are rethrown unchecked, since the factory interface declares no checked
	 * exceptions.
	 */
	public MetadataProvider createFromFiles(File[] files) {
		try {
			return new ReadResultMetaDataProvider(createReadResult(files));
		} catch (ReadingException e) {
			throw new RuntimeException(e);
		}
	}

	private static ReadResult createReadResult(File[] files) throws ReadingException {

		ReaderFactory readerFactory = new ReaderFactory();
		ClassInfoReader reader = readerFactory.getReader();
		return reader.read(files);
	}

	public MetadataProvider createFromRootURLAndPersistenceUnitSection(final URL persistenceUnitUrl,
			final PersistenceUnitSection unit) {
		try {
			return createMetaDataProvider(unit, persistenceUnitUrl);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static MetadataProvider createMetaDataProvider(final PersistenceUnitSection unit, final URL persistenceUnitUrl)
			throws IOException {
		ReadResult readResult = createReadResult(persistenceUnitUrl, unit);
		return new ReadResultMetaDataProvider(readResult);
	}

	/**
	 * Copies the stream into a byte array in 8 KiB chunks, stopping once read returns no bytes;
	 * the caller closes the stream.
	 */
	private static byte[] readBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream storage = new ByteArrayOutputStream();
		byte[] buffer = new byte[8 * 1024];

		while (true) {
			int read = inputStream.read(buffer);
			if (read <= 0) {
				break;
			}
			storage.write(buffer, 0, read);
		}
		return storage.toByteArray();
	}

	private static ReadResult createReadResult(final URL persistenceUnitUrl, final PersistenceUnitSection unit)
			throws IOException {

		// retrieve application class loader
		@SuppressWarnings("all")
		final ClassLoader applicationClassLoader = Thread.currentThread().getContextClassLoader();

		// cache of the class bytes already read, keyed by class name
		final Map<String, byte[]> bytes = new HashMap<String, byte[]>();

		// the class finder
		ClassFinder classFinder = new ClassFinder() {
			// Answers from the cache first; otherwise loads the class without initializing it and
			// reads its class file relative to the class's own package, e.g. com.acme.Foo gives
			// Foo.class and a nested com.acme.Foo$Bar gives Foo$Bar.class. An unknown class or a
			// read error yields null rather than an exception.
			public InputStream getClassAsStream(String className) {

				// check bytes storage initially
				byte[] theBytes = bytes.get(className);
				if (theBytes != null) {
					return new ByteArrayInputStream(theBytes);
				}

				// load class with application class loader and as stream
				try {
					@SuppressWarnings("all")
					Class clazz = Class.forName(className, false, applicationClassLoader);
					String classFileName = clazz.getName().substring(clazz.getName().lastIndexOf(".") + 1) + ".class";
					InputStream classStream = clazz.getResourceAsStream(classFileName);

					// cache stream
					byte[] bites = null;
					try {
						bites = readBytes(classStream);
					} finally {
						try {
							classStream.close();
						} catch (Exception e) {
							if (LOCATION.beError()) {
								LOCATION.traceThrowableT(Severity.ERROR, "Error while closing the stream for " + classFileName,
										e);
							}
						}
					}
					// Cached so that a repeated request for the same name returns a fresh stream
					// over the same bytes without loading again.
					bytes.put(className, bites);

					// return stream from cache
					return new ByteArrayInputStream(bites);

				} catch (ClassNotFoundException ex) {
					return null;

				} catch (IOException e) {
					// cannot throw a checked exception from
					// ClassFinder.getClassAsStream
					return null;
				}
			}
		};

		List<File> filesToScan = new ArrayList<File>();
		// Only when unlisted classes are included is the unit root scanned; otherwise filesToScan
		// stays empty and classes come in only through the finder.
		if (!unit.excludeUnlistedClasses()) {
			try {
				if ("jar".equals(persistenceUnitUrl.getProtocol())) {
					// For a jar URL the whole archive containing persistence.xml is scanned, if it
					// is readable.
					File persistenceUnitFile = new File(((JarURLConnection) persistenceUnitUrl.openConnection()).getJarFileURL()
							.toURI());
					if (persistenceUnitFile.canRead()) {
						filesToScan.add(persistenceUnitFile);
					}
				} else {
					File persistenceXmlFile = new File(persistenceUnitUrl.toURI());
					// Two levels up from the descriptor, e.g.
					// /app/classes/META-INF/persistence.xml gives /app/classes, the unit root.
					File persistenceUnitDir = persistenceXmlFile.getParentFile().getParentFile();
					if (persistenceUnitDir.isDirectory()) {
						filesToScan.add(persistenceUnitDir);
					}
				}
			} catch (URISyntaxException e) {
				throw new RuntimeException(e);
			}
		}

		// read result
		ReadResult result;
		ReaderFactory readerFactory = new ReaderFactory(null, null, classFinder);
		try {
			result = readerFactory.getReader().read(filesToScan.toArray(new File[filesToScan.size()]));
			// java.lang.Object is looked up through the result and then added to it explicitly.
			ClassInfo javaLangObject = result.getClass("java.lang.Object");
			((ReadResultImpl) result).addClass(javaLangObject);
		} catch (ReadingException e) {
			throw new RuntimeException(e);
		}

		// The looked-up values are discarded; the calls are made only for what getClass does
		// within the result, so every managed class name is requested before the result is
		// returned.
		for (String entityClassName : unit.getManagedClassNames()) {
			result.getClass(entityClassName);
		}

		return result;
	}

	public MetadataProvider createFor3dPartyContainer(PersistenceUnitInfo persistenceUnitInfo) {
		return new MetadataProvider3rdPartyContainer(persistenceUnitInfo);
	}

}
