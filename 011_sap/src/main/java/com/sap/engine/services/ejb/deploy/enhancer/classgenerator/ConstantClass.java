/*
 * Class constant-pool entry holding one pool index, the Utf8 name in slash form; read expects the
 * tag already consumed, while write emits tag 7 first.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantClass extends Constant {

  public int name_index;

  public ConstantClass() {
  }

  public ConstantClass(int index) {
    name_index = index;
  }

  public void read(DataInputStream in) throws IOException {
    name_index = in.readUnsignedShort();
  }

  public void write(DataOutputStream out) throws IOException {
    out.writeByte(ConstantPool.CONSTANT_Class);
    out.writeShort(name_index);
  }
}
