/*
 * Keeps a method's Exceptions attribute as a vector of constant-pool class indexes. The vector is
 * filled either from a stream by read or from Class objects by setExceptions. writeBody writes it
 * back behind a length and a count.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * This class is used in class file enhancer process
 * and is used for Exceptions_attribute structure. See 
 * JVM specification for more detailed description
 */
public final class ExceptionsAttribute extends AttributeData {
			
	public Vector index_table = new Vector();
	
	public ExceptionsAttribute(ClassFile classFile) {
		super(classFile);
	}	
	
	/**
	 * Each class name is resolved through the owning class file's constant pool. Entries are
	 * appended and never cleared, so a second call adds to the earlier ones.
	 */
	public void setExceptions(Class[] exceptionTypes) {
		for (int i = 0; i < exceptionTypes.length; i++)
			index_table.addElement(new Integer(clazz.constantPool.getClassIndex(exceptionTypes[i].getName())));
	}
	
	public void read(DataInputStream is) throws IOException {
		is.readInt();
		int len = is.readUnsignedShort();
		for (int i = 0; i < len; i++)
			index_table.addElement(new Integer(is.readUnsignedShort()));
	}

    public void writeBody(DataOutputStream out) throws IOException {
		// The length equals sizeInBytes. With 3 exceptions it is 2 + 3 * 2 = 8, and it is followed
		// by the count 3 and then three indexes.
		out.writeInt(sizeInBytes());
		out.writeShort(index_table.size());
		for (int i = 0; i < index_table.size(); i++)
			out.writeShort(((Integer) index_table.elementAt(i)).intValue());
    }
	
	public int sizeInBytes() {
		return (2 + index_table.size() * 2);
	}
}
