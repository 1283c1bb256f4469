/*
 * Base for the body of a named attribute: subclasses read and write the bytes after the name index
 * and report their size, using the owning ClassFile's constant pool.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class AttributeData {

    protected ClassFile clazz;
    
    public AttributeData(ClassFile clazz) {
        this.clazz = clazz;
    }

    public abstract void writeBody(DataOutputStream out) throws IOException;

    public abstract void read(DataInputStream in) throws IOException;
    
    public void write(DataOutputStream out) throws IOException {
        writeBody(out);
    }

    public abstract int sizeInBytes();

}
