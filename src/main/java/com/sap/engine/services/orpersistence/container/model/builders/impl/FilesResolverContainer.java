package com.sap.engine.services.orpersistence.container.model.builders.impl;

import java.io.IOException;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Resolves the archives a deployed persistence unit names in its jar-file elements: a name is
 * relative to the folder of the unit's root archive in the application.
 */
public class FilesResolverContainer {

	/**
	 * The path in the application of the archive a unit references: relative to the folder of the
	 * application's archive that holds the unit (rootArchivePath) or, for a unit whose root is an
	 * archive nested in it (nestedArchivePath, e.g. a library of a web archive), to the folder of
	 * that nested archive. A path that leaves the application is refused.
	 */
	public static String resolveReferencedJarName(String rootArchivePath, String nestedArchivePath, String referencedJarName)
			throws IOException {
		String rootPath = (nestedArchivePath == null) ? rootArchivePath : rootArchivePath + "/" + nestedArchivePath;
		LinkedList<String> segments = new LinkedList<String>();
		StringTokenizer folders = new StringTokenizer(rootPath.replace('\\', '/'), "/");
		while (folders.hasMoreTokens()) {
			segments.add(folders.nextToken());
		}
		// the root archive's own name
		segments.removeLast();
		StringTokenizer names = new StringTokenizer(referencedJarName.replace('\\', '/'), "/");
		while (names.hasMoreTokens()) {
			String name = names.nextToken();
			if (name.equals("..")) {
				if (segments.isEmpty()) {
					throw new IOException("The archive '" + referencedJarName + "' referenced from the persistence unit in '" + rootPath
							+ "' is outside the application.");
				}
				segments.removeLast();
			} else if (!name.equals(".")) {
				segments.add(name);
			}
		}
		StringBuilder path = new StringBuilder();
		for (String segment : segments) {
			if (path.length() > 0) {
				path.append('/');
			}
			path.append(segment);
		}
		return path.toString();
	}
}
