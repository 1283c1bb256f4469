/*
 * Holds one entry of a class's interface list as a 2-byte constant pool index, with read, write
 * and a fixed size of 2 bytes.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Interface extends Node {
	
	public int name_index;

public Interface() {
	super();
}

public Interface(int ind) {
	super();
	name_index = ind;
}

public void read(DataInputStream is) throws IOException {
	this.name_index = is.readUnsignedShort();
}

public void write(DataOutputStream out) throws IOException {
	out.writeShort(name_index);
}

public int sizeInBytes() {
	return 2;
}
}
