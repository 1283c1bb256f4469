/*
 * Holds the body of a method's Code attribute, with stack and local limits, the bytecode, a
 * handler table and nested attributes, and reads, writes and sizes it. ClassFile.addMethod creates
 * one with an empty table and an empty attribute list. addException adds handlers whose catch type
 * is interned in the owning class's constant pool.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CodeAttribute extends AttributeData {

  public int max_stack;
  public int max_locals;
  public byte[] code;
  public ExceptionsTable exception_table;
  public List attributes;

  public CodeAttribute(ClassFile classFile) {
    super(classFile);
  }

  public void read(DataInputStream in) throws IOException {
    // The stored attribute length is discarded; writeBody writes a fresh value from sizeInBytes.
    in.readInt();
    max_stack = in.readUnsignedShort();
    max_locals = in.readUnsignedShort();
    // A single read call may return fewer bytes than the array length, so readFully is used to fill
    // the whole array.
    in.readFully(code = new byte[in.readInt()]);
    exception_table = new ExceptionsTable();
    exception_table.read(in);
    attributes = new List(clazz);
    attributes.read(in, AttributeInfo.class);
  }

  public void writeBody(DataOutputStream out) throws IOException {
    out.writeInt(sizeInBytes());
    out.writeShort(max_stack);
    out.writeShort(max_locals);
    out.writeInt(code.length);
    out.write(code);
    exception_table.write(out);
    attributes.write(out);
  }

  /**
   * The three offsets are bytecode positions within code; the exception class name is turned into
   * a Class pool entry, and an existing entry for that class is reused.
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
    return 10 + code.length + exception_table.sizeInBytes() + attributes.sizeInBytes();
  }
}
