/*
 * Holds one String entry of the constant pool, which refers by index to the Utf8 entry holding the
 * literal text, and reads or writes that entry.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ConstantString extends Constant {
	public int string_index;

public ConstantString() {
}

public ConstantString(int stringIndex) {
	this.string_index = stringIndex;
}

public void read(DataInputStream in) throws java.io.IOException {
	// Only the index is read, because ConstantPool.read has already consumed the tag.
	string_index = in.readUnsignedShort();
}

public void write(DataOutputStream out) throws IOException {
	out.writeByte(ConstantPool.CONSTANT_String);
    out.writeShort(string_index);
}
}
