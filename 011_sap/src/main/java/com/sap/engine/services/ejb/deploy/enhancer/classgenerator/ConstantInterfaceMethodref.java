/*
 * InterfaceMethodref pool entry holding an owner-class index and a NameAndType index; ConstantPool
 * creates it only while reading, so it is parsed and written back unchanged.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ConstantInterfaceMethodref extends Constant {

  public int class_index;
  public int name_and_type_index;

  public void read(DataInputStream in) throws IOException {
    class_index = in.readUnsignedShort();
    name_and_type_index = in.readUnsignedShort();
  }

  public void write(DataOutputStream out) throws IOException {
    out.writeByte(ConstantPool.CONSTANT_InterfaceMethodref);
    out.writeShort(class_index);
    out.writeShort(name_and_type_index);
  }
}
