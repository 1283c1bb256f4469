/*
 * Holds one NameAndType entry of the constant pool, a pair of pool indexes for a member name and
 * its descriptor, and reads or writes that entry in class-file form.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ConstantNameAndType extends Constant {
	public int name_index;
	public int signature_index;

public ConstantNameAndType() {
}

public ConstantNameAndType(int nameIndex, int sigIndex) {
	this.name_index = nameIndex;
	this.signature_index = sigIndex;
}

/**
 * The tag byte is not read here because ConstantPool.read has already consumed it to choose this
 * class, so the stream starts at the name index.
 */
public void read(DataInputStream in) throws IOException {
	name_index = in.readUnsignedShort();
    signature_index = in.readUnsignedShort();
}

/**
 * Writes 5 bytes: the tag, then each index as a 2-byte value.
 */
public void write(DataOutputStream out) throws IOException {
	out.writeByte(ConstantPool.CONSTANT_NameAndType);
    out.writeShort(name_index);
    out.writeShort(signature_index);
}
}
