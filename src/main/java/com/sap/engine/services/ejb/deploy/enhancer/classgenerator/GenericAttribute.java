/*
 * Keeps an attribute body as raw bytes, so an attribute without its own class can be read and
 * written back unchanged.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class GenericAttribute extends AttributeData {
	
	public byte[] data;

public GenericAttribute(ClassFile classFile) {
	super(classFile);
}

public void read(DataInputStream in) throws IOException {
	// The 4-byte length sets the array size, and readFully throws EOFException if the stream ends
	// first.
	data = new byte[in.readInt()];
	in.readFully(data);
}

public void writeBody(DataOutputStream out) throws IOException {
	out.writeInt(data.length);
	out.write(data);
}

public int sizeInBytes() {
	return data.length;
}
}
