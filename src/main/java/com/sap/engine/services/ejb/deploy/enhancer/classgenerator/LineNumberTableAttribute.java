/*
 * Holds the body of a LineNumberTable attribute as rows that map bytecode offsets to source lines,
 * read from and written to a stream.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LineNumberTableAttribute extends AttributeData {
	
	// each row holds start_pc at [0] and line_number at [1]
	public int[][] table;
	
public LineNumberTableAttribute(ClassFile classFile) throws IOException {
	super(classFile);
}

public void read(DataInputStream in) throws IOException {
	// Skips the 4-byte attribute length; the row count that follows sets the size of the table.
	in.readInt();
	table = new int[in.readUnsignedShort()][2];
    for(int i = 0; i < table.length; i++) {
    	this.table[i][0] = in.readUnsignedShort();
        this.table[i][1] = in.readUnsignedShort();
    }
}

public void writeBody(DataOutputStream out) throws IOException {
	// The length is 2 bytes for the count plus 4 bytes per row, so 3 rows give 14, the same value
	// as sizeInBytes.
	out.writeInt(table.length * 4 + 2);
	out.writeShort(table.length);
	for(int i = 0; i < table.length; i++) {
		out.writeShort(table[i][0]);
		out.writeShort(table[i][1]);
	}
}

public int sizeInBytes() {
	return table.length * 4 + 2;
}
}
