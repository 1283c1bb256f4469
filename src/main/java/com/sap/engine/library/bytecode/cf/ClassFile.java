package com.sap.engine.library.bytecode.cf;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * A parsed class file. Fields, methods and attributes keep their bytes as read; only what is
 * changed (constants added, code of a method modified) is written anew, so a class parsed and
 * serialized unchanged gives back the same bytes.
 */
public final class ClassFile {
  private int minorVersion;
  private int majorVersion;
  private final List<CPInfo> pool = new ArrayList<CPInfo>();
  private int accessFlags;
  private int thisClass;
  private int superClass;
  private int[] interfaces;
  private FieldInfo[] fields;
  private MethodInfo[] methods;
  private Attribute[] attributes;

  ClassFile() {
  }

  void read(byte[] data) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
    if (in.readInt() != 0xCAFEBABE) {
      throw new IOException("Not a class file");
    }
    minorVersion = in.readUnsignedShort();
    majorVersion = in.readUnsignedShort();
    int count = in.readUnsignedShort();
    pool.clear();
    pool.add(null);
    while (pool.size() < count) {
      CPInfo cp = CPInfo.read(this, pool.size(), in);
      pool.add(cp);
      if (cp.tag == 5 || cp.tag == 6) {
        pool.add(null);
      }
    }
    accessFlags = in.readUnsignedShort();
    thisClass = in.readUnsignedShort();
    superClass = in.readUnsignedShort();
    interfaces = new int[in.readUnsignedShort()];
    for (int i = 0; i < interfaces.length; i++) {
      interfaces[i] = in.readUnsignedShort();
    }
    fields = new FieldInfo[in.readUnsignedShort()];
    for (int i = 0; i < fields.length; i++) {
      fields[i] = new FieldInfo(this);
      fields[i].read(in);
    }
    methods = new MethodInfo[in.readUnsignedShort()];
    for (int i = 0; i < methods.length; i++) {
      methods[i] = new MethodInfo(this);
      methods[i].read(in);
    }
    attributes = Attribute.readAll(in);
  }

  void write(DataOutput out) throws IOException {
    // Code is encoded first: that may add constants (such as the name of a line number table).
    byte[][] code = new byte[methods.length][];
    for (int i = 0; i < methods.length; i++) {
      code[i] = methods[i].encodeCode();
    }
    out.writeInt(0xCAFEBABE);
    out.writeShort(minorVersion);
    out.writeShort(majorVersion);
    out.writeShort(pool.size());
    for (int i = 1; i < pool.size(); i++) {
      if (pool.get(i) != null) {
        pool.get(i).write(out);
      }
    }
    out.writeShort(accessFlags);
    out.writeShort(thisClass);
    out.writeShort(superClass);
    out.writeShort(interfaces.length);
    for (int i = 0; i < interfaces.length; i++) {
      out.writeShort(interfaces[i]);
    }
    out.writeShort(fields.length);
    for (int i = 0; i < fields.length; i++) {
      fields[i].write(out, null);
    }
    out.writeShort(methods.length);
    for (int i = 0; i < methods.length; i++) {
      methods[i].write(out, code[i]);
    }
    Attribute.writeAll(out, attributes);
  }

  CPInfo constant(int index) {
    if (index <= 0 || index >= pool.size() || pool.get(index) == null) {
      throw new IllegalArgumentException("No constant at index " + index);
    }
    return pool.get(index);
  }

  String utf8(int index) {
    return constant(index).utf8();
  }

  /**
   * Adds the constant unless an equal one is there; returns the entry in the pool.
   */
  private CPInfo add(CPInfo cp) {
    for (int i = 1; i < pool.size(); i++) {
      CPInfo c = pool.get(i);
      if (c != null && c.tag == cp.tag && c.value == cp.value && c.ref1 == cp.ref1 && c.ref2 == cp.ref2
          && (c.tag != 1 || c.utf8().equals(cp.text))) {
        return c;
      }
    }
    int slots = (cp.tag == 5 || cp.tag == 6) ? 2 : 1;
    if (pool.size() + slots > 65535) {
      throw new IllegalStateException("Constant pool of " + getName() + " is full");
    }
    cp.index = pool.size();
    pool.add(cp);
    if (slots == 2) {
      pool.add(null);
    }
    return cp;
  }

  CPInfo createUtf8(String text) {
    CPInfo cp = new CPInfo(this, 0, 1);
    cp.text = text;
    return add(cp);
  }

  CPInfo createInteger(int value) {
    CPInfo cp = new CPInfo(this, 0, 3);
    cp.value = value;
    return add(cp);
  }

  /**
   * The Class constant of the internal name (such as "java/lang/String"), added if missing.
   */
  public CPInfo createCPInfoClass(String name) {
    CPInfo cp = new CPInfo(this, 0, 7);
    cp.ref1 = createUtf8(name).index;
    return add(cp);
  }

  /**
   * The member reference constant with the given tag (9 Fieldref, 10 Methodref,
   * 11 InterfaceMethodref) to the member of the class, added if missing.
   */
  public CPInfo createCPInfoMemberRef(int tag, CPInfo classInfo, String name, String descriptor) {
    CPInfo nameAndType = new CPInfo(this, 0, 12);
    nameAndType.ref1 = createUtf8(name).index;
    nameAndType.ref2 = createUtf8(descriptor).index;
    nameAndType = add(nameAndType);
    CPInfo cp = new CPInfo(this, 0, tag);
    cp.ref1 = classInfo.index;
    cp.ref2 = nameAndType.index;
    return add(cp);
  }

  /**
   * The internal name of the class, such as "java/lang/String".
   */
  public String getName() {
    return constant(thisClass).toPlainString();
  }

  /**
   * The internal name of the super class, or null for java/lang/Object.
   */
  public String getSuperClassName() {
    return (superClass == 0) ? null : constant(superClass).toPlainString();
  }

  /**
   * The internal names of the interfaces the class implements directly.
   */
  public String[] getInterfaceNames() {
    String[] names = new String[interfaces.length];
    for (int i = 0; i < names.length; i++) {
      names[i] = constant(interfaces[i]).toPlainString();
    }
    return names;
  }

  public int getAccessFlags() {
    return accessFlags;
  }

  public boolean isInterface() {
    return (accessFlags & 0x0200) != 0;
  }

  public FieldInfo[] getFieldsArray() {
    return fields.clone();
  }

  public MethodInfo[] getMethodsArray() {
    return methods.clone();
  }

  /**
   * The file name of the SourceFile attribute, or null if the class has none.
   */
  public String getSourceFile() {
    Attribute attribute = Attribute.find(this, attributes, "SourceFile");
    if (attribute == null) {
      return null;
    }
    return utf8(((attribute.data[0] & 0xff) << 8) | (attribute.data[1] & 0xff));
  }

  /**
   * A listing of the class: its declaration, fields, and each method with its instructions.
   */
  public String disassembleToString() {
    StringBuffer sb = new StringBuffer();
    // 0x0020 (super) reads as synchronized, and an interface is always abstract.
    int modifiers = accessFlags & ~0x0020 & ~0x0200 & (isInterface() ? ~0x0400 : ~0);
    sb.append(Modifier.toString(modifiers)).append(isInterface() ? " interface " : " class ");
    sb.append(getName());
    if (getSuperClassName() != null) {
      sb.append(" extends ").append(getSuperClassName());
    }
    String[] names = getInterfaceNames();
    for (int i = 0; i < names.length; i++) {
      sb.append(i == 0 ? (isInterface() ? " extends " : " implements ") : ", ").append(names[i]);
    }
    sb.append("\n  // version ").append(majorVersion).append('.').append(minorVersion);
    if (getSourceFile() != null) {
      sb.append(", source file ").append(getSourceFile());
    }
    sb.append("\n");
    for (int i = 0; i < fields.length; i++) {
      FieldInfo f = fields[i];
      sb.append("\n  ").append(Modifier.toString(f.getAccessFlags())).append(' ').append(f.getName()).append(' ').append(f.getDescriptor());
      if (f.getConstantValue() != null) {
        sb.append(" = ").append(f.getConstantValue().toPlainString());
      }
    }
    if (fields.length > 0) {
      sb.append("\n");
    }
    for (int i = 0; i < methods.length; i++) {
      MethodInfo m = methods[i];
      sb.append("\n  ").append(Modifier.toString(m.getAccessFlags() & ~0x00c0)).append(' ').append(m.getName()).append(m.getDescriptor());
      ExceptionsAttribute exceptions = m.getExceptionsAttribute();
      if (exceptions != null) {
        CPInfo[] classes = exceptions.getExceptionsArray();
        for (int j = 0; j < classes.length; j++) {
          sb.append(j == 0 ? " throws " : ", ").append(classes[j].toPlainString());
        }
      }
      sb.append("\n");
      CodeAttribute code = m.getCodeAttribute();
      if (code != null) {
        code.disassemble(sb);
      }
    }
    return sb.toString();
  }

  public String toString() {
    return getName();
  }

  /**
   * An attribute as stored: the index of its name and its bytes.
   */
  static final class Attribute {
    final int nameIndex;
    final byte[] data;

    Attribute(int nameIndex, byte[] data) {
      this.nameIndex = nameIndex;
      this.data = data;
    }

    static Attribute[] readAll(DataInput in) throws IOException {
      Attribute[] attributes = new Attribute[in.readUnsignedShort()];
      for (int i = 0; i < attributes.length; i++) {
        int nameIndex = in.readUnsignedShort();
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        attributes[i] = new Attribute(nameIndex, data);
      }
      return attributes;
    }

    static void writeAll(DataOutput out, Attribute[] attributes) throws IOException {
      out.writeShort(attributes.length);
      for (int i = 0; i < attributes.length; i++) {
        out.writeShort(attributes[i].nameIndex);
        out.writeInt(attributes[i].data.length);
        out.write(attributes[i].data);
      }
    }

    static Attribute find(ClassFile cf, Attribute[] attributes, String name) {
      for (int i = 0; i < attributes.length; i++) {
        if (cf.utf8(attributes[i].nameIndex).equals(name)) {
          return attributes[i];
        }
      }
      return null;
    }
  }
}
