package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class is used in process of enhancing a class file
 * and is used in SourceFile_attribute structure. For 
 * more information see JVM specification
 */
public class SourceFileAttribute extends AttributeData {
	
	public int index;
	
	public SourceFileAttribute(ClassFile classFile) {
		super(classFile);
	}	
	
	public void read(DataInputStream is) throws IOException {
		// Skips attribute_length, which for SourceFile is always 2.
		is.readInt();
		index = is.readUnsignedShort();
	}

    /**
     * Writes only the length and index; the attribute name index is expected to be written by the
     * caller.
     */
    public void writeBody(DataOutputStream out) throws IOException {
        out.writeInt(2); // attribute_length
        out.writeShort(index);
	}

	public int sizeInBytes() {
		return 2;
	}
}
