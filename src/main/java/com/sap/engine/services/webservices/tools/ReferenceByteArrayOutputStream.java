package com.sap.engine.services.webservices.tools;

import java.io.ByteArrayOutputStream;

/**
 * ByteArrayOutputStream having method for obtaining reference to its inner
 * byte array
 * 
 * @see ByteArrayOutputStream
 * 
 */
public class ReferenceByteArrayOutputStream extends ByteArrayOutputStream {

	public ReferenceByteArrayOutputStream() {
		super();
	}
	
	public ReferenceByteArrayOutputStream(int initialSize) {
		super(initialSize);
	}

	/**
	 * Returns the live internal buffer, not a copy: only the first size() bytes are valid, and
	 * later writes or reset() can change or replace it.
	 */
	public byte[] getContentReference() {
		return buf;
	}
}
