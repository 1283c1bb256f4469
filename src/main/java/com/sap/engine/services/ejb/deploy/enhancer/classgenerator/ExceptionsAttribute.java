/*
 * Holds the body of an Exceptions attribute, a list of constant pool Class indexes. The list is
 * read from a stream or built from Class objects, and writeBody writes it back with its length and
 * count.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class ExceptionsAttribute extends AttributeData {
	/**
	 * Each element is an Integer holding a pool index.
	 */
	public Vector index_table = new Vector();

public ExceptionsAttribute(ClassFile classFile) {
	super(classFile);
}

public void setExceptions(Class[] exceptionTypes) {
	// Appends to the existing list without clearing it; getClassIndex reuses or adds a Class entry
	// for each type name.
	for(int i = 0; i < exceptionTypes.length; i++)
    	index_table.addElement(new Integer(this.clazz.constantPool.getClassIndex(exceptionTypes[i].getName())));
}

public void read(DataInputStream in) throws IOException {
	in.readInt();
	int len = in.readUnsignedShort();
    for(int i = 0; i < len; i++)
    	index_table.addElement(new Integer(in.readUnsignedShort()));
}

public void writeBody(DataOutputStream out) throws IOException {
	out.writeInt(sizeInBytes());
	out.writeShort(index_table.size());
	for(int i = 0; i < index_table.size(); i++)
		out.writeShort(((Integer) index_table.elementAt(i)).intValue());
}

/**
 * Counts the 2-byte count plus 2 bytes per index, so two exceptions give 6; writeBody uses this
 * value as the attribute length.
 */
public int sizeInBytes() {
	return 2 + (index_table.size() * 2);
}
}
