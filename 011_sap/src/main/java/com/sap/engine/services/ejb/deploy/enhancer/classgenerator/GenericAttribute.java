package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class GenericAttribute extends AttributeData {
	
	public byte[] data;
	
	public GenericAttribute(ClassFile classFile) {
		super(classFile);
	}
	
	public void read(DataInputStream is) throws IOException {
		// A single read may return fewer bytes than requested, so the payload is read until it is
		// completely filled.
		is.readFully(data = new byte[is.readInt()]);
	}

    public void writeBody(DataOutputStream out) throws IOException {
        out.writeInt(data.length);
        out.write(data);
    }

	/**
	 * The payload length only, excluding the four-byte length field written before it.
	 */
	public int sizeInBytes() {
		return data.length;
	}
}
