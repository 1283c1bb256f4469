package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class is used in creating a new ConstantPool
 * table and stores CONSTANT_String_info structure
 */
public final class ConstantString extends Constant {
	
	public int string_index;
	
	public ConstantString() {}
	
	public ConstantString(int stringIndex) {
		string_index = stringIndex;
	}
	
	public void read(DataInputStream is) throws IOException {
		// Only the two-byte string_index is read here, so the caller must already have consumed
		// the tag byte 8 before calling.
		string_index = is.readUnsignedShort();
	}
	
	public void write(DataOutputStream out) throws IOException {
		out.writeByte(8); // CONSTANT_String tag
		out.writeShort(string_index); 
	}
}
