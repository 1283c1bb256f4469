/*
 * Presents a jar or zip archive as a package system view. The constructor reads every entry name
 * once, also adds any ancestor directory names the archive omits, and keeps them as a sorted
 * array. list filters that array by prefix, and openStream resolves a path against a "jar:" URL
 * built from the file.
 */
package com.sap.engine.library.bytecode.gui.modifierwizard;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class PackageSystemViewForJar implements PackageSystemView {
	private final String baseURL;
	private final String entries[];

	PackageSystemViewForJar(File file) throws IOException {
		ZipFile zip = new ZipFile(file);

		Set set = new HashSet();
		try {
			Enumeration en = zip.entries();
			while (en.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) en.nextElement();
				String name = entry.getName();
				// Adding ancestors makes directories like "a/" listable even when the archive only
				// holds "a/b/C.class".
				addWithAncestors(set, name);
			}
		} finally {
			zip.close();
		}
		entries = (String[]) set.toArray(new String[set.size()]);
		Arrays.sort(entries);

		String externalForm;
		try {
			externalForm = file.toURL().toExternalForm();
		} catch (MalformedURLException ex) {
			externalForm = "file://" + file;
		}
		// The "!/" suffix makes relative paths in openStream resolve inside the archive.
		baseURL = "jar:" + externalForm + "!/";
	}

	private static void addWithAncestors(Set set, String entryName) {
		// Stops the recursion once an entry is present, because its ancestors were added with it.
		if (set.contains(entryName)) {
			return;
		}
		String parent = getParent(entryName);
		if (parent != null) {
			addWithAncestors(set, parent);
		}
		set.add(entryName);
	}

	private static String getParent(String entryName) {
		// For example, "a/b/C.class" gives "a/b/", "a/b/" gives "a/", and "a/" or "C.class" give
		// null.
		int length = entryName.length(); // cannot be <b>null</b>
		if (length == 0) {
			return null; // root
		}
		if (entryName.charAt(length - 1) == '/') {
			entryName = entryName.substring(0, length - 1);
		}

		int lastSlash = entryName.lastIndexOf('/');
		if (lastSlash == -1) {
			return null; // root
		}
		return entryName.substring(0, lastSlash + 1); // including slash
	}

	public String[] list(String path) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < entries.length; i++) {
			String entry = entries[i];
			if (entry.startsWith(path)) {
				// direct children only: files, or directories whose only slash is the trailing one
				int slash = entry.indexOf('/', path.length());
				// For path "a/", "a/b/" and "a/C.class" are kept, "a/b/C.class" is skipped by the
				// slash test, and "a/" itself is skipped by the length test.
				if ((slash == -1 || slash == entry.length() - 1) && entry.length() != path.length()) {
					list.add(entry);
				}
			}
		}
		return (String[]) list.toArray(new String[list.size()]);
	}

	public String getBaseURL() {
		return baseURL;
	}

	public InputStream openStream(String path) throws IOException {
		return (new URL(new URL(baseURL), path)).openStream();
	}
}
