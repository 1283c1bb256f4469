/*
 * Enumerates the lines of a text file one at a time. It reads one line ahead, so hasMoreElements
 * can answer without touching the file, and the reader is closed as soon as a read returns null.
 */
package com.sap.engine.services.shell.processor.node;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Enumeration;

/**
 * Generator for "for x in file ;" statement
 */

public class FileForGenerator implements Enumeration {
	
	protected LineNumberReader reader;
	/**
	 * The line already read ahead, which the following nextElement call returns.
	 */
	protected String next;
	protected boolean hasMore = false;
	
	/**
	 * A null name, a file that cannot be opened and an empty file all leave hasMore false, so the
	 * enumeration yields nothing.
	 */
	public FileForGenerator(String fileName) {
		if (fileName != null) {
			try {
				reader = new LineNumberReader(new FileReader(fileName));
				next = reader.readLine();
				if (next == null) {
					reader.close();
				} else {
					hasMore = true;
				}
			} catch (IOException ioEx) {
			}
		}
	}
	
	public Object nextElement() {
		String temp = next;
		try {
			next = reader.readLine();
			if (next == null) {
				hasMore = false;
				reader.close();
			}
		} catch (IOException ioEx) {
			// A read error ends the enumeration but still returns the line read before it.
			hasMore = false;
		}
    	return temp;
	}

	public boolean hasMoreElements() {
		return hasMore;
	}

}
