/*
 * Reads, writes and sizes one class-file attribute: a constant-pool index naming it, followed by a
 * body whose parser is chosen from that name through the owning ClassFile's constant pool.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class AttributeInfo extends Node {

  public int name_index;
  public AttributeData data;

  public AttributeInfo() {
  }

  public AttributeInfo(ClassFile classFile) {
    clazz = classFile;
  }

  public String getName() {
    return clazz.constantPool.getString(name_index);
  }

  /**
   * The name index has to be read before the body because the body class depends on the resolved
   * name; any name not listed, such as "Deprecated", gets a GenericAttribute.
   */
  public void read(DataInputStream in) throws IOException {
    name_index = in.readUnsignedShort();
    String name = getName();
    if (name.equals("Code")) data = new CodeAttribute(clazz);
    else if (name.equals("ConstantValue")) data = new ConstantValueAttribute(clazz);
    else if (name.equals("Exceptions")) data = new ExceptionsAttribute(clazz);
    else if (name.equals("LineNumberTable")) data = new LineNumberTableAttribute(clazz);
    else if (name.equals("LocalVariableTable")) data = new LocalVariableTableAttribute(clazz);
    else if (name.equals("SourceFile")) data = new SourceFileAttribute(clazz);
    else data = new GenericAttribute(clazz);
    data.read(in);
  }

  public void write(DataOutputStream out) throws IOException {
    out.writeShort(name_index);
    data.write(out);
  }

  /**
   * Adds 6 bytes, the class-file attribute header of a two-byte name index and a four-byte length,
   * to the size of the body.
   */
  public int sizeInBytes() {
    return 6 + data.sizeInBytes();
  }
}
