/*
 * Walks the entries of a zip archive and adds each one to an Index. File entries are split into
 * folder path and file name and added with their content streams, while directory entries only
 * make sure their path exists. The entry enumeration is taken once in the constructor, so a second
 * addEntries call finds nothing left to add.
 */
package com.sap.engine.lib.io.hash;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipInDepthIterator implements InDepthIterator {

	ZipFile inFile = null;
	Enumeration entries = null;
	
	public ZipInDepthIterator(File file) throws IOException {
		inFile = new ZipFile(file);
		if (file.exists() && file.isFile())
			entries = inFile.entries();
		else
			throw new IOException("File [" + file.getName() + "] does not exist.");
	}

	public void addEntries(Index targetIndex) throws IOException {
		String path = null;
		String fileName = null;
		String fullName = null;
		ZipEntry entry = null;
		int rightSlash = 0;
		int leftSlash = 0;
		
		while (entries.hasMoreElements()) {
			entry = (ZipEntry) entries.nextElement();
			fullName = entry.getName().trim();
			if (!entry.isDirectory()) {
				rightSlash = fullName.lastIndexOf('/');
				leftSlash = fullName.lastIndexOf('\\');
				// The last forward or back slash splits the name, so "a/b/c.txt" gives path "a/b"
				// and file "c.txt"; a name with neither slash goes under "/".
				int lastIndex = (rightSlash > leftSlash ? rightSlash : leftSlash);
				
				if (lastIndex > -1) {
					path = fullName.substring(0, lastIndex).trim();
					fileName = fullName.substring(lastIndex+1).trim();
				} else {
					path = "/";
					fileName = fullName;					
				}
				
				try {
					targetIndex.addFileTo(path, fileName, inFile.getInputStream(entry), true, true);
				} catch (PathNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				// put the path if it does not exist
				try {
					targetIndex.ensurePath(fullName, true);
				} catch (PathNotFoundException e) {
					e.printStackTrace();
				}
			} 
		}		
	}

	public String getName() {
		return inFile.getName();
	}

}
