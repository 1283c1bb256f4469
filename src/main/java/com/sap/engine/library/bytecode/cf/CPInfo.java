package com.sap.engine.library.bytecode.cf;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * An entry of a class file's constant pool. The tag is the class-file constant tag (1 Utf8,
 * 3 Integer, 4 Float, 5 Long, 6 Double, 7 Class, 8 String, 9 Fieldref, 10 Methodref,
 * 11 InterfaceMethodref, 12 NameAndType, 15 MethodHandle, 16 MethodType, 17 Dynamic,
 * 18 InvokeDynamic, 19 Module, 20 Package); references to other entries are kept as indices.
 */
public final class CPInfo implements CFNode {
  final ClassFile owner;
  int index;
  final int tag;
  /**
   * Utf8: the bytes as stored, and the decoded text.
   */
  byte[] bytes;
  String text;
  /**
   * Integer and Float: the 32 bits; Long and Double: the 64 bits.
   */
  long value;
  /**
   * The indices an entry refers to (for MethodHandle ref1 is the reference kind).
   */
  int ref1;
  int ref2;
  /**
   * The range of bytes in the parsed class file, -1 for an entry added later.
   */
  int offsetStart = -1;
  int offsetEnd = -1;

  CPInfo(ClassFile owner, int index, int tag) {
    this.owner = owner;
    this.index = index;
    this.tag = tag;
  }

  static CPInfo read(ClassFile owner, int index, DataInput in) throws IOException {
    CPInfo cp = new CPInfo(owner, index, in.readUnsignedByte());
    switch (cp.tag) {
      case 1:
        cp.bytes = new byte[in.readUnsignedShort()];
        in.readFully(cp.bytes);
        break;
      case 3:
      case 4:
        cp.value = in.readInt();
        break;
      case 5:
      case 6:
        cp.value = in.readLong();
        break;
      case 7:
      case 8:
      case 16:
      case 19:
      case 20:
        cp.ref1 = in.readUnsignedShort();
        break;
      case 9:
      case 10:
      case 11:
      case 12:
      case 17:
      case 18:
        cp.ref1 = in.readUnsignedShort();
        cp.ref2 = in.readUnsignedShort();
        break;
      case 15:
        cp.ref1 = in.readUnsignedByte();
        cp.ref2 = in.readUnsignedShort();
        break;
      default:
        throw new IOException("Unknown constant pool tag " + cp.tag + " at index " + index);
    }
    return cp;
  }

  void write(DataOutput out) throws IOException {
    out.writeByte(tag);
    switch (tag) {
      case 1:
        out.writeShort(utf8Bytes().length);
        out.write(utf8Bytes());
        break;
      case 3:
      case 4:
        out.writeInt((int) value);
        break;
      case 5:
      case 6:
        out.writeLong(value);
        break;
      case 7:
      case 8:
      case 16:
      case 19:
      case 20:
        out.writeShort(ref1);
        break;
      case 15:
        out.writeByte(ref1);
        out.writeShort(ref2);
        break;
      default:
        out.writeShort(ref1);
        out.writeShort(ref2);
    }
  }

  /**
   * The text of a Utf8 entry.
   */
  String utf8() {
    if (text == null && bytes != null) {
      try {
        text = new java.io.DataInputStream(new java.io.ByteArrayInputStream(utf8Bytes(bytes))).readUTF();
      } catch (IOException e) {
        throw new IllegalStateException("Malformed Utf8 constant at index " + index);
      }
    }
    return text;
  }

  private byte[] utf8Bytes() {
    if (bytes == null) {
      try {
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        new java.io.DataOutputStream(buffer).writeUTF(text);
        byte[] data = buffer.toByteArray();
        bytes = new byte[data.length - 2];
        System.arraycopy(data, 2, bytes, 0, bytes.length);
      } catch (IOException e) {
        throw new IllegalArgumentException("String too long for the constant pool");
      }
    }
    return bytes;
  }

  private static byte[] utf8Bytes(byte[] bytes) {
    byte[] data = new byte[bytes.length + 2];
    data[0] = (byte) (bytes.length >> 8);
    data[1] = (byte) bytes.length;
    System.arraycopy(bytes, 0, data, 2, bytes.length);
    return data;
  }

  /**
   * The index in the constant pool.
   */
  public int getIndex() {
    return index;
  }

  /**
   * The tag; 0 for the unused entry at index 0 and the one after a Long or Double.
   */
  public int getTag() {
    return tag;
  }

  public int getOffsetStart() {
    return offsetStart;
  }

  public int getOffsetEnd() {
    return offsetEnd;
  }

  /**
   * The text of a Utf8 entry.
   */
  public String getString() {
    return utf8();
  }

  /**
   * The value of an Integer entry; the bits of a Float entry.
   */
  public int getValueInt() {
    return (int) value;
  }

  /**
   * The value of a Long entry; the bits of a Double entry.
   */
  public long getValueLong() {
    return value;
  }

  /**
   * The Utf8 entry of a String entry.
   */
  public CPInfo getValueString() {
    return owner.constant(ref1);
  }

  /**
   * The Utf8 entry of the name of a Class or NameAndType entry.
   */
  public CPInfo getValueName() {
    return owner.constant(ref1);
  }

  /**
   * The Utf8 entry of the descriptor of a NameAndType entry.
   */
  public CPInfo getValueDescriptor() {
    return owner.constant(ref2);
  }

  /**
   * The Class entry of a member reference.
   */
  public CPInfo getValueClass() {
    return owner.constant(ref1);
  }

  /**
   * The NameAndType entry of a member reference.
   */
  public CPInfo getValueNameAndType() {
    return owner.constant(ref2);
  }

  /**
   * The value in plain text: the text of a Utf8 or String entry, the number of a numeric entry,
   * the internal name of a Class entry ("java/lang/String"), "owner.name descriptor" of a
   * member reference.
   */
  public String toPlainString() {
    switch (tag) {
      case 0:
        return "";
      case 1:
        return utf8();
      case 3:
        return Integer.toString((int) value);
      case 4:
        return Float.toString(Float.intBitsToFloat((int) value));
      case 5:
        return Long.toString(value);
      case 6:
        return Double.toString(Double.longBitsToDouble(value));
      case 7:
      case 8:
      case 16:
      case 19:
      case 20:
        return owner.constant(ref1).toPlainString();
      case 9:
      case 10:
      case 11:
        return owner.constant(ref1).toPlainString() + "." + owner.constant(ref2).toPlainString();
      case 12:
        String descriptor = owner.constant(ref2).toPlainString();
        return owner.constant(ref1).toPlainString() + (descriptor.startsWith("(") ? "" : " ") + descriptor;
      case 15:
        return "handle " + ref1 + " " + owner.constant(ref2).toPlainString();
      default:
        return "#" + ref1 + ":" + owner.constant(ref2).toPlainString();
    }
  }

  public String toString() {
    return "#" + index + " " + toPlainString();
  }
}
