/*
 * Holds the body of a ConstantValue attribute, which is a single constant-pool index, and moves it
 * between a class file stream and this object.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantValueAttribute extends AttributeData {
	
	public int index;
	
	public ConstantValueAttribute(ClassFile classFile, int ind) {
		super(classFile);
		index = ind;
	}
	
	public ConstantValueAttribute(ClassFile classFile) {
		super(classFile);
	}
	
	/**
	 * The 4-byte attribute_length is read and discarded because the body always has a fixed size;
	 * writeBody writes it back as the constant 2.
	 */
	public void read(DataInputStream is) throws IOException {
		is.readInt();
		index = is.readUnsignedShort();
	}

    public void writeBody(DataOutputStream out) throws IOException {
        out.writeInt(2); // attribute_length
        out.writeShort(index);
    }
	
	/**
	 * The 2 counts only the index; the 4-byte length that writeBody writes is not included.
	 */
	public int sizeInBytes() {
		return 2;
	}
}
