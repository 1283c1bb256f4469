/*
 * Serializes with no stream header and empty class descriptors, and drops writeByte calls made on
 * it, so ObjectToStringHashing encodes fewer non-data bytes.
 */
package com.sap.engine.services.ejb.util;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;

public class ObjectToStringOutputStream extends ObjectOutputStream {

	public ObjectToStringOutputStream(OutputStream os) throws IOException {
		super(os);
	}

	protected void writeClassDescriptor(ObjectStreamClass classdesc) {}
	protected void writeStreamHeader() {}
	public void writeByte(int data) {}
}
