package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Base of every class file structure that reads, writes and reports its own encoded size.
 */
public abstract class Node {

	protected ClassFile clazz;
	
public Node() {
}

public abstract void read(DataInputStream in) throws IOException;
/**
 * Sets class containing this attribute.
 */
public void setClassFile(ClassFile classFile) {
	this.clazz = classFile;
}

public abstract void write(DataOutputStream out) throws IOException;
/**
 * Number of bytes it takes when written.
 */
public abstract int sizeInBytes();
}
