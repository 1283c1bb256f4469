/*
 * Reads and writes one field or method entry: three 2-byte header values followed by a list of
 * AttributeInfo nodes tied to the same class file.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FieldAndMethodInfo extends Node {
	
	public int access_flags;
	public int name_index;
	public int descriptor_index;
	public List attributes;
	
	public void read(DataInputStream is) throws IOException {
		access_flags = is.readShort();
		name_index = is.readShort();
		descriptor_index = is.readShort();
		// attributes is only created here, so write and sizeInBytes need read to run first or the
		// list to be assigned directly.
		attributes = new List(clazz);
		attributes.read(is, AttributeInfo.class);
	}

    public void write(DataOutputStream out) throws IOException {
        out.writeShort(access_flags);
        out.writeShort(name_index);
        out.writeShort(descriptor_index);
        attributes.write(out);
    }

	/**
	 * The 6 covers the three 2-byte header values; the rest is the sum of the sizes of the
	 * attribute nodes.
	 */
	public int sizeInBytes() {
		return (6 + attributes.sizeInBytes());
	}
}
