/*
 * Feeds the contents of a ZIP archive into an Index. Each file entry is split at its last '/' or
 * '\' into a folder path and a file name and added with its input stream, while directory entries
 * only make sure the path exists. Entries are walked once from an enumeration taken at
 * construction, and the archive is closed afterwards, so addEntries works only on its first call.
 */
package com.sap.engine.lib.io.hash;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipInDepthIterator implements InDepthIterator {

	ZipFile inFile = null;
	Enumeration enumEntries = null;
	String name = null;

	/**
	 * The given key replaces the archive path that the other constructor stores as name.
	 */
	public ZipInDepthIterator(String key, File file) throws IOException {
		this(file);
		this.name = key;
	}

	public ZipInDepthIterator(File file) throws IOException {
		inFile = new ZipFile(file);
		if (file.exists() && file.isFile()) {
			enumEntries = inFile.entries();
			name = inFile.getName();
		} else {
			throw new IOException("File [" + file.getName() + "] does not exist.");
		}
	}

	public void addEntries(Index targetIndex) throws IOException {
		ZipEntry entry = null;
		String path = null;
		String fileName = null;
		String fullName = null;
		int lastIndex, leftSlash, rightSlash;

		try {
		// A PathNotFoundException is printed and that entry skipped, so the remaining entries are
		// still added.
		while (enumEntries.hasMoreElements()) {
			entry = (ZipEntry) enumEntries.nextElement();
			fullName = entry.getName().trim();

			if (!entry.isDirectory()) {
				// split path and entryName
				rightSlash = fullName.lastIndexOf('/');
				leftSlash = fullName.lastIndexOf('\\');
				// For "lib/x/a.jar" the last separator is at 5, giving path "lib/x" and file name
				// "a.jar"; a name with no separator goes to the index root "/".
				lastIndex = (rightSlash > leftSlash ? rightSlash : leftSlash); //looking for the last '/' or '\'

				if (lastIndex > -1) {
					path = fullName.substring(0, lastIndex).trim();
					fileName = fullName.substring(lastIndex + 1).trim();
				} else {
					path = "/"; //root of index
					fileName = fullName;
				}

				try {
					targetIndex.addFileTo(path, fileName, inFile.getInputStream(entry), true, true);
				} catch (PathNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				try {
					targetIndex.ensurePath(fullName, true);
				} catch (PathNotFoundException e) {
					e.printStackTrace();
				}
			}

		}
		} finally {
			// Closing the ZipFile also closes the entry streams handed to addFileTo, so the index
			// must consume each one within that call.
			inFile.close();
		}
	}

	public String getName() {
		return name;
	}

}
