/*
 * A method's Code attribute: stack and local limits, raw bytecode, a handler table and nested
 * attributes. read takes these in class-file order after the name index, and writeBody writes them
 * back after a length taken from sizeInBytes. For that reason code, exception_table and attributes
 * must all be non-null before writing.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CodeAttribute extends AttributeData {

	public int            		max_stack;
    public int            		max_locals;
    public byte[]               code;
    public ExceptionsTable 		exception_table;
    public List           		attributes;
    
    public CodeAttribute(ClassFile clazz) {
        super(clazz);
    }

    public void read(DataInputStream in) throws IOException {
        // attribute length is skipped; it is recomputed on write
        in.readInt();
        max_stack = in.readUnsignedShort();
        max_locals = in.readUnsignedShort();
        int codeLength = in.readInt();
        code = new byte[codeLength];
        // readFully keeps reading until the whole array is filled.
        in.readFully(code);
        exception_table = new ExceptionsTable();
        exception_table.read(in);
        attributes = new List(clazz);
        // The AttributeInfo class is looked up on first use and cached in the static field below.
        attributes.read(in, ((attributeInfoClass == null) ? (attributeInfoClass = classForName("com.sap.engine.services.ejb.deploy.enhancer.classgenerator.AttributeInfo")) : attributeInfoClass));
    }

    public void writeBody(DataOutputStream out) throws IOException {
        // The written length is computed from the current contents, so changing code or the tables
        // needs no separate length update.
        out.writeInt(sizeInBytes());
        out.writeShort(max_stack);
        out.writeShort(max_locals);
        out.writeInt(code.length);
        out.write(code);
        exception_table.write(out);
        attributes.write(out);
    }

    /**
     * Offsets are stored as given, with no check against code.length. The catch type is the class
     * constant index for the exception's runtime name.
     */
    public void addException(int start_pc, int end_pc, int handler_pc, Class exceptionType) {
        ExceptionsTableNode node = new ExceptionsTableNode();
        node.start_pc = start_pc;
        node.end_pc = end_pc;
        node.handler_pc = handler_pc;
        node.catch_type = clazz.constantPool.getClassIndex(exceptionType.getName());
        exception_table.nodes.addElement(node);
    }

    public int sizeInBytes() {
        // Recomputed on each call from the current bytecode and tables; nothing is cached.
        return 10 + code.length
        		  + exception_table.sizeInBytes()
		          + attributes.sizeInBytes();
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class attributeInfoClass;
}
