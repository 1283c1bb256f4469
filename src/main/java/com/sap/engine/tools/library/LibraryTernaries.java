/*
 * Entry set over a file that accepts only 'library' and 'reference' entries. A library entry is
 * valid only when every file named in its third part exists. Two library entries conflict when
 * their second parts match and their third parts differ, and the overwrite flag decides whether
 * insert replaces the older one.
 */
package com.sap.engine.tools.library;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LibraryTernaries extends FileTernariesAdaptor implements LibraryFile {

	private String path;
	private boolean overwriteFlag = false;

	public LibraryTernaries(String src, String dst) throws FileNotFoundException, IOException {
		super(src,dst);
	}

	public boolean canOverwrite() {
		return overwriteFlag;
	}

	/**
	 * Example: library X a.jar and library X b.jar conflict; a reference entry never conflicts.
	 */
	public boolean hasConflict(TernaryTuple oldTuple, TernaryTuple newTuple) {
		if (oldTuple.getFirst().equals(newTuple.getFirst()) &&
			oldTuple.getFirst().equals("library") &&
			oldTuple.getSecond().equals(newTuple.getSecond()) &&
			!oldTuple.getThird().equals( newTuple.getThird()) ) {
			return true;
		}
		return false;
	}

	public boolean validate(TernaryTuple tuple) {
		String first = tuple.getFirst();
		if (!first.equals("library") && !first.equals("reference")) {
			return false;
		}
		if (first.equals("library")) {
			return valid(tuple.parseThird());
		}
		return true;
	}

	private boolean valid(String[] elements) {
		for (int i = 0; i < elements.length; i++) {
			File file = null;
			// A leading '!' marks a path used as written; any other name is appended to the jar
			// directory by plain string joining, so that directory needs a trailing separator.
			if (elements[i].charAt(0) == '!') {
				file = new File(elements[i].substring(1));
			} else {
				file = new File(path + elements[i]);
			}
			if (!file.exists()) {
			 	return false;
			}
		}
		return true;
	}

	public void setJarDirectory(String dir) {
		path = dir;
	}

	public String getJarDirectory() {
		return path;
	}

	public boolean getOverWriteFlag() {
		return overwriteFlag;
	}

	public void setOverWriteFlag(boolean overwriteFlag) {
		this.overwriteFlag = overwriteFlag;
	}

}
