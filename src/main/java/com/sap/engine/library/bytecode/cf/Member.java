package com.sap.engine.library.bytecode.cf;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * What fields and methods have alike: access flags, name, descriptor and attributes.
 */
abstract class Member implements CFNode, Attributed {
  final ClassFile owner;
  int accessFlags;
  int nameIndex;
  int descriptorIndex;
  ClassFile.Attribute[] attributes;
  /**
   * The range of bytes in the parsed class file, -1 for a member added later.
   */
  int offsetStart = -1;
  int offsetEnd = -1;

  Member(ClassFile owner) {
    this.owner = owner;
  }

  void read(DataInput in) throws IOException {
    accessFlags = in.readUnsignedShort();
    nameIndex = in.readUnsignedShort();
    descriptorIndex = in.readUnsignedShort();
    attributes = ClassFile.Attribute.readAll(in, (offsetStart < 0) ? -1 : offsetStart + 6);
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

  /**
   * Adds the attribute with the given name and bytes after the member's attributes.
   */
  void addAttribute(String name, byte[] data) {
    ClassFile.Attribute[] more = java.util.Arrays.copyOf(attributes, attributes.length + 1);
    more[attributes.length] = new ClassFile.Attribute(owner.createUtf8(name).index, data);
    attributes = more;
  }

  ClassFile.Attribute attribute(String name) {
    return ClassFile.Attribute.find(owner, attributes, name);
  }

  public int getAccessFlags() {
    return accessFlags;
  }

  public int getOffsetStart() {
    return offsetStart;
  }

  public int getOffsetEnd() {
    return offsetEnd;
  }

  public int getNAttributes() {
    return attributes.length;
  }

  public AttributeInfo getAttribute(int index) {
    return owner.typed(attributes[index], (this instanceof MethodInfo) ? (MethodInfo) this : null, null);
  }

  private void setFlag(int flag, boolean on) {
    accessFlags = on ? (accessFlags | flag) : (accessFlags & ~flag);
  }

  /**
   * Sets or clears public; setting it clears private and protected.
   */
  public void setPublic(boolean on) {
    if (on) {
      accessFlags &= ~0x0006;
    }
    setFlag(0x0001, on);
  }

  /**
   * Sets or clears private; setting it clears public and protected.
   */
  public void setPrivate(boolean on) {
    if (on) {
      accessFlags &= ~0x0005;
    }
    setFlag(0x0002, on);
  }

  public void setStatic(boolean on) {
    setFlag(0x0008, on);
  }

  public void setFinal(boolean on) {
    setFlag(0x0010, on);
  }

  public boolean isStatic() {
    return (accessFlags & 0x0008) != 0;
  }

  /**
   * Adds a Synthetic attribute.
   */
  public void createSyntheticAttribute() {
    addAttribute("Synthetic", new byte[0]);
  }

  /**
   * The Utf8 constant of the name.
   */
  public CPInfo getNameCPInfo() {
    return owner.constant(nameIndex);
  }

  /**
   * The Utf8 constant of the descriptor.
   */
  public CPInfo getDescriptorCPInfo() {
    return owner.constant(descriptorIndex);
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
