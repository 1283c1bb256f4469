/*
 * Builds ORM metadata for a persistence unit described by a third-party container's
 * PersistenceUnitInfo. It gathers class names either from the managed class list or from every
 * class entry in the root and listed jars, hands file-protocol URLs to the javalang reader as
 * files to scan, and then requests each gathered name plus the caller's extra class names from the
 * read result. Classes outside the scanned files are located through the unit's class loader.
 */
package com.sap.engine.services.orpersistence.model.builders.impl;

import com.sap.engine.services.orpersistence.model.builders.FileUtils;
import com.sap.engine.services.orpersistence.model.builders.MetadataProviderException;
import com.sap.engine.services.orpersistence.model.builders.ORMMetadata;
import com.sap.lib.javalang.tool.ClassFinder;
import com.sap.lib.javalang.tool.ClassInfoReader;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.ReaderFactory;
import com.sap.lib.javalang.tool.exception.ReadingException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.persistence.spi.PersistenceUnitInfo;

public class MetadataProvider3rdPartyContainer implements MetaDataProviderInternal {

	private final PersistenceUnitInfo puInfo;
	
	public MetadataProvider3rdPartyContainer(PersistenceUnitInfo persistenceUnitInfo) {
		this.puInfo = persistenceUnitInfo;
	}
	
	public ORMMetadata buildPUMetadata(Set<String> classesToCheckForAnnotations) throws MetadataProviderException {
		try {
			final ClassLoader appClassLoader = puInfo.getClassLoader();

			List<File> files = new ArrayList<File>();
			final Map<String, InputStream> classes = new HashMap<String, InputStream>();

			boolean excludeUnlistedClasses = puInfo.excludeUnlistedClasses();
			final List<String> managedClassNames = puInfo.getManagedClassNames();
			if (excludeUnlistedClasses) {
				// With unlisted classes excluded, only the listed managed classes are gathered,
				// each read through the unit class loader, and no files are scanned.
				for (String managedClassName : managedClassNames) {
					// The managed class name is converted to a class-file resource path for the
					// class loader.
					classes.put(managedClassName, new ByteArrayInputStream(FileUtils.readInputStream(appClassLoader
							.getResourceAsStream(managedClassName.replace('.', '/') + ".class"), true)));
				}
			} else {
				URL puRootURL = puInfo.getPersistenceUnitRootUrl();
				List<URL> fileUrls = puInfo.getJarFileUrls();
				// Only file and jar root URLs are accepted; any other protocol aborts with a
				// MetadataProviderException.
				if (puRootURL.getProtocol().equals("file")) {
					files.add(new File(puRootURL.toURI()));
				} else if (puRootURL.getProtocol().equals("jar")) {
					// A jar root is appended to fileUrls, the list returned by getJarFileUrls, so
					// it is handled together with the listed jars in the loop below.
					fileUrls.add(puRootURL);
				} else {
					throw new MetadataProviderException("Unsupported URL protocol: " + puRootURL.getProtocol());
				}
				for (URL fileUrl : fileUrls) {
					if (fileUrl.getProtocol().equals("file")) {
						File file = new File(fileUrl.toURI());
						files.add(file);
					} else if (fileUrl.getProtocol().equals("jar")) {
						JarURLConnection jarUrlConnection = (JarURLConnection) fileUrl.openConnection();
						JarFile jarFile = jarUrlConnection.getJarFile();
	
						try {
							Enumeration<JarEntry> entries = jarFile.entries();
							while (entries.hasMoreElements()) {
								JarEntry jarEntry = entries.nextElement();
								// Only class entries count; directories and other resources are
								// skipped.
								if (!jarEntry.isDirectory() && jarEntry.getName().endsWith(".class")) {
									// Keys are dotted class names, so "a/B.class" becomes "a.B".
									classes.put(jarEntry.getName().substring(0, jarEntry.getName().length() - 6).replace('/', '.'), new ByteArrayInputStream(FileUtils.readInputStream(jarFile
											.getInputStream(jarEntry), true)));
								}
							}
						} finally {
							// Closed in finally so the jar is released even if reading an entry
							// fails.
							jarFile.close();
						}
					} else {
						throw new MetadataProviderException("Unsupported URL protocol: " + fileUrl.getProtocol());
					}
				}
			}
	
			// This finder likewise converts the requested name to a class-file resource path for
			// getResourceAsStream.
			final ClassFinder classFinder = new ClassFinder() {
				@SuppressWarnings("all")
				public InputStream getClassAsStream(String className) {
					return appClassLoader.getResourceAsStream(className.replace('.', '/') + ".class");
				}
			};
			ReaderFactory readerFactory = new ReaderFactory(null, null, classFinder);
			ClassInfoReader reader = readerFactory.getReader();

			// Only file-protocol URLs reach this array; classes from jar URLs are requested by
			// name below.
			ReadResult readResult = reader.read(files.toArray(new File[files.size()]));

			// Requesting each gathered name, and each name in classesToCheckForAnnotations,
			// discards the returned values; the calls are made for what getClass does within the
			// read result, which ORMMetadataImpl then wraps.
			if (classes.size() > 0) {
				String[] classNames = classes.keySet().toArray(new String[classes.size()]);
				for (String className : classNames) {
					 readResult.getClass(className);
				}
			}

			for (String classToRead : classesToCheckForAnnotations) {
				readResult.getClass(classToRead);
			}
			
			return new ORMMetadataImpl(readResult);
		} catch (URISyntaxException usExc) {
			throw new MetadataProviderException(usExc);
		} catch (IOException ioExc) {
			throw new MetadataProviderException(ioExc);
		} catch (ReadingException rExc) {
			throw new MetadataProviderException(rExc);
		}
	}
	
	/**
	 * A class counts as in scope when the given metadata returns non-null for its name.
	 */
	public boolean classWithinApplicationScope(ORMMetadata ormMetadata, String managedClassName) {
		return ormMetadata.getClass(managedClassName) != null;
	}
}
