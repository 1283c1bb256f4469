/*
 * Wraps a java.io.File as a FileObject and lists its entries through its own accept method, which
 * reads the filter that list stored in a field just before calling File.list. The filter's
 * extension decides what passes: '*' passes everything, '!' passes only directories, and any other
 * value is a comma-separated list of name suffixes. Directories pass under every extension value.
 */
package com.sap.engine.core.cache.gui.lib.gui.filechooser;

import java.io.File;
import java.io.FilenameFilter;
import java.util.StringTokenizer;

public class DefaultFileObject implements FileObject, FilenameFilter {

	protected File file;
	protected FileFilter filter;
	
	public DefaultFileObject(String name) {
		file = new File(name);
	}
	
	public String getPath() {
		return file.getPath();
	}

	public String getName() {
		return file.getName();
	}
	
	public boolean exists() {
		return file.exists();
	}
	
	public boolean mkDirs() {
		return file.mkdirs();
	}
	
	public FCFile[] list() throws FileListException {
		return list(new FileFilter("", "*"));
	}

	/**
	 * File.list returns null when the path cannot be listed as a directory, and that null becomes
	 * a FileListException; each returned name is paired with whether it is itself a directory.
	 */
	public FCFile[] list(FileFilter f) throws FileListException {
		filter = f;

		String[] files = file.list(this);
		if (files == null) {
			throw new FileListException("Unable to list directory: "+file);
		}
		
		FCFile[] res = new FCFile[files.length];
		for (int i=0; i<files.length; ++i) {
			res[i] = new FCFile(files[i], new File(file+File.separator+files[i]).isDirectory());
		}
	
		return res;
	}

	public FCFile[] listDirs() throws FileListException {
		return list(new FileFilter("", "!"));
	}

	public boolean isDirectory() {
		return file.isDirectory();
	}
	
	public boolean isFile() {
		return file.isFile();
	}
	
	// FilenameFilter implementation
	public boolean accept(File dir, String file) {
		// Suffixes match case-sensitively, e.g. '.txt,.log' accepts a.log but rejects a.LOG and
		// a.xml.
		String ext = filter.getExtension();
			
		if (ext.equals("*")) return true;
	
		File f = new File(dir.getPath()+File.separator+file);
		if (f.isDirectory()) return true;
	
		if (ext.equals("!")) return false;

		StringTokenizer sTok = new StringTokenizer(ext, ",");
		while (sTok.hasMoreTokens()) {
			if (file.endsWith(sTok.nextToken())) return true;
		}

		return false;
	}
	
	public String getParent() {
		return file.getParent();
	}
	
	
}
