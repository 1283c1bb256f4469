package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class is used in process of class file
 * enhancing and is used in Interfaces table
 */
public class Interface extends Node {
	
	/**
	 * Constant pool index of the interface's class entry; the table stores two bytes per
	 * interface.
	 */
	public int name_index;
	
	public Interface() {}
	
	public Interface(int index) {
		name_index = index;
	}

    public void read(DataInputStream is) throws IOException {
		name_index = is.readUnsignedShort();
	}

    public void write(DataOutputStream out) throws IOException {
        out.writeShort(name_index);
    }

	public int sizeInBytes() {
		return 2;
	}
}
