/*
 * Holds the body of a SourceFile attribute: one 2-byte constant pool index, read and written after
 * a 4-byte length.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SourceFileAttribute extends AttributeData {
	
	public int index;

public SourceFileAttribute(ClassFile classFile) {
	super(classFile);
}

public void read(DataInputStream in) throws IOException {
	// Skips the 4-byte attribute length before the index; writeBody writes that length back as 2.
	in.readInt();
	index = in.readUnsignedShort();
}

public void writeBody(DataOutputStream out) throws IOException {
	out.writeInt(2);
	out.writeShort(index);
}

public int sizeInBytes() {
	return 2;
}
}
