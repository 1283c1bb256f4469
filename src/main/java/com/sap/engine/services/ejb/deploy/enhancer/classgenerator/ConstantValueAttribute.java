/*
 * Holds the body of a ConstantValue attribute: one constant pool index, read and written after a
 * 4-byte length.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantValueAttribute extends AttributeData {
	
	public int index;

public ConstantValueAttribute(ClassFile classFile, int ind) {
	super(classFile);
	this.index = ind;
}

public ConstantValueAttribute(ClassFile classFile) {
	super(classFile);
}

public void read(DataInputStream in) throws IOException {
	// Skips the 4-byte attribute length, which this attribute fixes at 2.
	in.readInt();
	index = in.readUnsignedShort();
}

public void writeBody(DataOutputStream out) throws IOException {
	out.writeInt(2);
	out.writeShort(index);
}

/**
 * Counts only the body that follows the length field.
 */
public int sizeInBytes() {
	return 2;
}
}
