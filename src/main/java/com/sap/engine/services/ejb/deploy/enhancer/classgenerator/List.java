/*
 * Reads, writes and sizes a counted sequence of Node objects held as a Vector. Each element is
 * created by reflection from the given node type and receives the owning class file before it is
 * parsed.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import com.sap.engine.services.ejb.exceptions.BaseIOException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class List extends Vector {
	
	private ClassFile clazz;

public List(ClassFile classFile) {
	super();
	this.clazz = classFile;
}

/**
 * nodeType must be a Node subclass with an accessible no-argument constructor; a failure to create
 * or set up a node is wrapped in BaseIOException, while errors from node.read pass through
 * unchanged.
 */
public void read(DataInputStream in, Class nodeType) throws IOException {
	int len = in.readUnsignedShort();
    
    Node node;

    for (int i = 0; i<len; i++) {
    	try {
			node = (Node) nodeType.newInstance();
    		node.setClassFile(this.clazz);
    	} catch (Exception e) { 
    		throw new BaseIOException("ejb_2190", e);
    	}
        
        node.read(in);
        
    	addElement(node);
    }
}

public void write(DataOutputStream out) throws IOException {
	out.writeShort(size());
    
    for(int i = 0; i < size(); i++)
    	((Node) elementAt(i)).write(out);
}

public int sizeInBytes() {
	// Sums the elements only; it does not include the 2-byte count that write puts first.
	int result = 0;
	for(int i = 0; i < size(); i++)
    	result += ((Node) elementAt(i)).sizeInBytes();
	return result;
}
}
