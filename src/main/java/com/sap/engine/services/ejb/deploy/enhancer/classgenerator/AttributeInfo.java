/*
 * Reads and writes one attribute entry: a two-byte constant-pool name index followed by a body
 * object chosen by that name. Reading resolves the name before building the body, so clazz and its
 * constant pool must already be loaded.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class AttributeInfo extends Node {
    
    public int            name_index;	
    public AttributeData  data;
    
    public AttributeInfo() {}

    public AttributeInfo(ClassFile clazz) {
        this.clazz = clazz;
    }

    public String getName() {
        return clazz.constantPool.getString(name_index);
    }

    public void read(DataInputStream in) throws IOException {
        name_index = in.readUnsignedShort();
        String name = getName();
        // The name picks the body type. Any name not matched here gets a GenericAttribute.
        if (name.equals("Code"))
            data = new CodeAttribute(clazz);
        else if (name.equals("ConstantValue"))
            data = new ConstantValueAttribute(clazz);
        else if (name.equals("Exceptions"))
            data = new ExceptionsAttribute(clazz);
        else if (name.equals("LineNumberTable"))
            data = new LineNumberTableAttribute(clazz);
		else if (name.equals("LocalVariableTable"))
				data = new LocalVariableTableAttribute(clazz);
        else if (name.equals("SourceFile"))
            data = new SourceFileAttribute(clazz);
        else
            data = new GenericAttribute(clazz);
        // The chosen body reads everything after the name index.
        data.read(in);
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeShort(name_index);
        data.write(out);
    }

    public int sizeInBytes() {
        // The 6 covers the two-byte name index and a four-byte length, so data.sizeInBytes() is
        // expected to count only the bytes after the length.
        return 6 + data.sizeInBytes();
    }

}
