/*
 * NameAndType pool entry pairing two Utf8 indices, a member name and its descriptor (kept in
 * signature_index), which Fieldref and Methodref entries point to.
 * ConstantPool.getNameAndTypeIndex reuses an entry only when both indices match.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ConstantNameAndType extends Constant {

  public int name_index;
  public int signature_index;

  public ConstantNameAndType() {
  }

  public ConstantNameAndType(int nameIndex, int sigIndex) {
    name_index = nameIndex;
    signature_index = sigIndex;
  }

  public void read(DataInputStream in) throws IOException {
    name_index = in.readUnsignedShort();
    signature_index = in.readUnsignedShort();
  }

  public void write(DataOutputStream out) throws IOException {
    out.writeByte(ConstantPool.CONSTANT_NameAndType);
    out.writeShort(name_index);
    out.writeShort(signature_index);
  }
}
