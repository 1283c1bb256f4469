package com.sap.engine.library.bytecode.cf;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * What fields and methods have alike: access flags, name, descriptor and attributes.
 */
abstract class Member {
  final ClassFile owner;
  int accessFlags;
  int nameIndex;
  int descriptorIndex;
  ClassFile.Attribute[] attributes;

  Member(ClassFile owner) {
    this.owner = owner;
  }

  void read(DataInput in) throws IOException {
    accessFlags = in.readUnsignedShort();
    nameIndex = in.readUnsignedShort();
    descriptorIndex = in.readUnsignedShort();
    attributes = ClassFile.Attribute.readAll(in);
  }

  /**
   * Writes the member; code, if not null, replaces the bytes of its Code attribute.
   */
  void write(DataOutput out, byte[] code) throws IOException {
    out.writeShort(accessFlags);
    out.writeShort(nameIndex);
    out.writeShort(descriptorIndex);
    out.writeShort(attributes.length);
    for (int i = 0; i < attributes.length; i++) {
      byte[] data = attributes[i].data;
      if (code != null && owner.utf8(attributes[i].nameIndex).equals("Code")) {
        data = code;
      }
      out.writeShort(attributes[i].nameIndex);
      out.writeInt(data.length);
      out.write(data);
    }
  }

  ClassFile.Attribute attribute(String name) {
    return ClassFile.Attribute.find(owner, attributes, name);
  }

  public int getAccessFlags() {
    return accessFlags;
  }

  public String getName() {
    return owner.utf8(nameIndex);
  }

  /**
   * The descriptor, such as "I" or "(Ljava/lang/String;)V".
   */
  public String getDescriptor() {
    return owner.utf8(descriptorIndex);
  }

  static int u2(byte[] data, int offset) {
    return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
  }

  public String toString() {
    return getName() + getDescriptor();
  }
}
