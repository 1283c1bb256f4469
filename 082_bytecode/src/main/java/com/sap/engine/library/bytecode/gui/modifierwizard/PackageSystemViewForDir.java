/*
 * Presents a filesystem directory as a package system view. Paths are relative to the base
 * directory, listings return path-prefixed names with a trailing '/' for subdirectories, and
 * streams open the file under the base directory.
 */
package com.sap.engine.library.bytecode.gui.modifierwizard;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

final class PackageSystemViewForDir implements PackageSystemView {
	private final File baseDir;
	private String baseURL;

	PackageSystemViewForDir(File baseDir) {
		this.baseDir = baseDir;
		try {
			baseURL = baseDir.toURL().toExternalForm();
		} catch (MalformedURLException ex) {
			baseURL = baseDir.toString();
		}
	}

	public String[] list(String path) {
		File dir = new File(baseDir, path);
		String list[] = dir.list();
		// A path that is not a listable directory yields an empty listing instead of null.
		if (list == null)
			return new String[0];
		for (int i = 0; i < list.length; i++) {
			if (new File(dir, list[i]).isDirectory()) {
				list[i] = path + list[i] + '/';
			} else {
				list[i] = path + list[i];
			}
		}
		return list;
	}

	public String getBaseURL() {
		return baseURL;
	}

	public InputStream openStream(String path) throws IOException {
		return new FileInputStream(new File(baseDir, path));
	}
}
