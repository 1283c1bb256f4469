/*
 * Fieldref pool entry pairing the index of the owner's Class entry with a NameAndType index for
 * the field's name and descriptor. ConstantPool.getFieldRefIndex builds one when no equal pair
 * exists; write emits the tag before both indices.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConstantFieldref extends Constant {

  public int class_index;
  public int name_and_type_index;

  public ConstantFieldref() {
  }

  public ConstantFieldref(int classIndex, int nameAndTypeIndex) {
    class_index = classIndex;
    name_and_type_index = nameAndTypeIndex;
  }

  public void read(DataInputStream in) throws IOException {
    class_index = in.readUnsignedShort();
    name_and_type_index = in.readUnsignedShort();
  }

  public void write(DataOutputStream out) throws IOException {
    out.writeByte(ConstantPool.CONSTANT_Fieldref);
    out.writeShort(class_index);
    out.writeShort(name_and_type_index);
  }
}
