/*
 * Holds the part shared by a field record and a method record: access flags, the pool indexes of
 * the name and descriptor, and a list of attributes parsed as AttributeInfo nodes. Provides read,
 * write and size for the whole record.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FieldAndMethodInfo extends Node {
	public int access_flags;
	public int name_index;
	public int descriptor_index;
	/**
	 * Null until read runs, so write and sizeInBytes need read first or a list assigned by the
	 * caller.
	 */
	public List attributes;

public FieldAndMethodInfo() {
}

public void read(DataInputStream in) throws IOException {
	this.access_flags = in.readShort();
    this.name_index = in.readShort();
    this.descriptor_index = in.readShort();
    // The list receives this record's class file and passes it to each attribute it creates before
    // reading it.
    attributes = new List(clazz);
    attributes.read(in, AttributeInfo.class);
}

public void write(DataOutputStream out) throws IOException {
	out.writeShort(access_flags);
    out.writeShort(name_index);
    out.writeShort(descriptor_index);
    attributes.write(out);
}

public int sizeInBytes() {
	// The 6 bytes cover the three fixed 2-byte fields.
	return 6 + attributes.sizeInBytes();
}
}
