package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class is used in process of enhancing a class file
 * and is used in LocalVariableTable_attribute structure: per local
 * variable its start pc, length, name index, descriptor index and slot.
 */
public class LocalVariableTableAttribute extends AttributeData {

	public int[][] table;

	public LocalVariableTableAttribute(ClassFile classFile) throws IOException {
		super(classFile);
	}

	public void read(DataInputStream is) throws IOException {
		is.readInt();
		table = new int[is.readUnsignedShort()][5];
		for (int i = 0; i < table.length; i++) {
			for (int j = 0; j < 5; j++) {
				table[i][j] = is.readUnsignedShort();
			}
		}
	}

	public void writeBody(DataOutputStream out) throws IOException {
		out.writeInt(table.length * 10 + 2);
		out.writeShort(table.length);
		for (int i = 0; i < table.length; i++) {
			for (int j = 0; j < 5; j++) {
				out.writeShort(table[i][j]);
			}
		}
	}

	public int sizeInBytes() {
		return (table.length * 10 + 2);
	}
}
