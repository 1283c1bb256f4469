package com.sap.engine.services.webservices.tools;

import java.io.CharArrayWriter;

/**
 * CharArrayWriter having method for obtaining reference to its inner
 * char array
 * 
 * @see CharArrayWriter
 * 
 */
public class ReferenceCharArrayWriter extends CharArrayWriter {

	public ReferenceCharArrayWriter() {
		super();
	}
	
	public ReferenceCharArrayWriter(int initialSize) {
		super(initialSize);
	}

	/**
	 * Returns the live internal buffer, not a copy: only the first size() chars are valid, and
	 * later writes or reset() can change or replace it.
	 */
	public char[] getContentReference() {
		return buf;
	}
}
