/*
 * Holds a method's exception handler table as a Vector of ExceptionsTableNode entries, read and
 * written with a 2-byte entry count in front.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class ExceptionsTable {

	Vector nodes = new Vector();

public void read(DataInputStream in) throws IOException {
	int len = in.readUnsignedShort();
    for(int i = 0; i < len; i++) {
    	ExceptionsTableNode node = new ExceptionsTableNode();
        node.read(in);
        nodes.addElement(node);
    }
}

public void write(DataOutputStream out) throws IOException {
	out.writeShort(nodes.size());
	for(int i = 0; i < nodes.size(); i++)
		((ExceptionsTableNode) nodes.elementAt(i)).write(out);
}

public int sizeInBytes() {
	// Assumes each entry takes 8 bytes and includes the 2-byte count, so three entries give 26.
	return 2 + nodes.size() * 8;
}
}
