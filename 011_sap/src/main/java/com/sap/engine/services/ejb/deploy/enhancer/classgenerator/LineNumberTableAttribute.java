package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class is used in process of enhancing a class file
 * and is used in LineNumberTable_attribute structure. For 
 * more information see JVM specification
 */
public class LineNumberTableAttribute extends AttributeData {
	
	public int[][] table;
	
	public LineNumberTableAttribute(ClassFile classFile) throws IOException {
		super(classFile);
    }	
	
	public void read(DataInputStream is) throws IOException {
		is.readInt();
		// Each row holds the start pc and the line number, read in that order as two unsigned
		// shorts.
		table = new int[is.readUnsignedShort()][2];
		for (int i = 0; i < table.length; i++) {
			table[i][0] = is.readUnsignedShort();
			table[i][1] = is.readUnsignedShort();
		}
	}
	
	public void writeBody(DataOutputStream out) throws IOException {
		// attribute_length is four bytes per row plus two for the count, e.g. five rows give 5 * 4
		// + 2 = 22.
		out.writeInt(table.length * 4 + 2);
		out.writeShort(table.length);
		for (int i = 0; i < table.length; i++) {
			out.writeShort(table[i][0]);
			out.writeShort(table[i][1]);
		}
	}

	public int sizeInBytes() {
		return (table.length * 4 + 2);
	}
}
