package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import com.sap.engine.services.ejb.exceptions.BaseIOException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * This class is used in listing all components of the
 * class file and adds some more features to standard 
 * java.util.Vector
 */
public class List extends Vector {

    //Holds the ClassFile to which the Node components belong
    private ClassFile clazz;
	
	/**
	 * Constructor.
	 *
	 * @param  classFile  the class file the listed nodes belong to.
	 */
	public List(ClassFile classFile) {
		clazz = classFile;
	}
	
	/**
	 * This method reads the number of nodes with
	 * DataInputStream.readUnsignedShort() and then, for each
	 * node, creates a new instance of the class specified as the
	 * second parameter with Class.newInstance, attaches the class
	 * file to it and lets it read itself. For this reason the
	 * specified class has to extend Node
	 */
	public void read(DataInputStream is, Class nodeType) throws IOException {
		// The count is an unsigned short, so a list holds at most 65535 entries.
		int len = is.readUnsignedShort();
		for (int i = 0; i < len; i++) {
            Node node;
			try {
                // nodeType needs an accessible no-argument constructor and must extend Node;
                // otherwise the failure is rethrown as an IOException.
                node = (Node) nodeType.newInstance();
                node.setClassFile(clazz);
			} catch(Exception e) {
				throw new BaseIOException("ejb_1025", e);
            }
			// Nodes read themselves in stream order, so the stream must be positioned at the first
			// element.
			node.read(is);
			addElement(node);
		}
	}

	/**
	 * This method first puts in the output stream number
	 * of nodes stored in the list with writeShort method and
     * then writes every element
	 */                                   
	public void write(DataOutputStream out) throws IOException {
		// size() is written as a short, so more than 65535 elements would wrap and corrupt the
		// count.
		out.writeShort(size());
		for (int i = 0; i < size(); i++) ((Node) elementAt(i)).write(out);
    
	}
	
	/**
	 * This method runs through all elements and returns
	 * the total size
	 */
	public int sizeInBytes() {
		// The two-byte count is excluded; callers add it where it is needed.
		int result = 0;
		for (int i = 0; i < size(); i++) result += ((Node) elementAt(i)).sizeInBytes();
		return result;
	}
}
