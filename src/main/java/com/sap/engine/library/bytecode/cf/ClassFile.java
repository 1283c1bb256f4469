package com.sap.engine.library.bytecode.cf;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A parsed class file. Fields, methods and attributes keep their bytes as read; only what is
 * changed (constants added, code of a method modified) is written anew, so a class parsed and
 * serialized unchanged gives back the same bytes.
 */
public final class ClassFile implements CFNode, Attributed {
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
  /**
   * The bytes the class was parsed from; null for a class created from scratch.
   */
  private byte[] originalBytecode;

  ClassFile() {
  }

  /**
   * Makes this an empty public class, with no name yet, of class file version 45.3 (which
   * needs no stack map frames).
   */
  void initEmpty() {
    minorVersion = 3;
    majorVersion = 45;
    pool.clear();
    pool.add(null);
    accessFlags = 0x0021;
    thisClass = 0;
    superClass = 0;
    interfaces = new int[0];
    fields = new FieldInfo[0];
    methods = new MethodInfo[0];
    attributes = new Attribute[0];
    originalBytecode = null;
  }

  void read(byte[] data) throws IOException {
    originalBytecode = data;
    ByteArrayInputStream bytes = new ByteArrayInputStream(data);
    DataInputStream in = new DataInputStream(bytes);
    if (in.readInt() != 0xCAFEBABE) {
      throw new IOException("Not a class file");
    }
    minorVersion = in.readUnsignedShort();
    majorVersion = in.readUnsignedShort();
    int count = in.readUnsignedShort();
    pool.clear();
    pool.add(null);
    while (pool.size() < count) {
      int start = data.length - bytes.available();
      CPInfo cp = CPInfo.read(this, pool.size(), in);
      cp.offsetStart = start;
      cp.offsetEnd = data.length - bytes.available();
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
      fields[i].offsetStart = data.length - bytes.available();
      fields[i].read(in);
      fields[i].offsetEnd = data.length - bytes.available();
    }
    methods = new MethodInfo[in.readUnsignedShort()];
    for (int i = 0; i < methods.length; i++) {
      methods[i] = new MethodInfo(this);
      methods[i].offsetStart = data.length - bytes.available();
      methods[i].read(in);
      methods[i].offsetEnd = data.length - bytes.available();
    }
    attributes = Attribute.readAll(in, data.length - bytes.available());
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

  CPInfo addConstant(CPInfo cp) {
    return add(cp);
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
   * The Utf8 constant of the text, added if missing.
   */
  public CPInfo createCPInfoUtf8(String text) {
    return createUtf8(text);
  }

  /**
   * The Long constant of the value, added if missing.
   */
  public CPInfo createCPInfoLong(long value) {
    CPInfo cp = new CPInfo(this, 0, 5);
    cp.value = value;
    return add(cp);
  }

  /**
   * The member reference constant (tag 9, 10 or 11) to the member of the class given by its
   * internal name, added if missing.
   */
  public CPInfo createCPInfoMemberRef(int tag, String className, String name, String descriptor) {
    return createCPInfoMemberRef(tag, createCPInfoClass(className), name, descriptor);
  }

  /**
   * The constant at the index; for index 0 and the unused entry after a Long or Double, an
   * entry of tag 0.
   */
  public CPInfo getCPInfo(int index) {
    if (index >= 0 && index < pool.size() && pool.get(index) == null) {
      return new CPInfo(this, index, 0);
    }
    return constant(index);
  }

  /**
   * The number of entries of the constant pool, the unused one at index 0 included.
   */
  public int getCPSize() {
    return pool.size();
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

  public int getMajorVersion() {
    return majorVersion;
  }

  public int getMinorVersion() {
    return minorVersion;
  }

  /**
   * The Class constant of this class.
   */
  public CPInfo getThisClass() {
    return constant(thisClass);
  }

  /**
   * The Class constant of the super class; one of tag 0 for java/lang/Object.
   */
  public CPInfo getSuperClass() {
    return getCPInfo(superClass);
  }

  /**
   * Names the class, by its internal name.
   */
  public void setThisClass(String name) {
    thisClass = createCPInfoClass(name).index;
  }

  /**
   * Sets the super class, by its internal name.
   */
  public void setSuperClass(String name) {
    superClass = createCPInfoClass(name).index;
  }

  public int getNInterfaces() {
    return interfaces.length;
  }

  /**
   * The Class constant of the i-th interface the class implements directly.
   */
  public CPInfo getInterface(int i) {
    return constant(interfaces[i]);
  }

  /**
   * The bytes the class was parsed from, null if it was created from scratch.
   */
  public byte[] getOriginalBytecode() {
    return originalBytecode;
  }

  /**
   * The field of the name, or null.
   */
  public FieldInfo getField(String name) {
    for (int i = 0; i < fields.length; i++) {
      if (fields[i].getName().equals(name)) {
        return fields[i];
      }
    }
    return null;
  }

  /**
   * The method of the name and descriptor, or null.
   */
  public MethodInfo getMethod(String name, String descriptor) {
    for (int i = 0; i < methods.length; i++) {
      if (methods[i].getName().equals(name) && methods[i].getDescriptor().equals(descriptor)) {
        return methods[i];
      }
    }
    return null;
  }

  /**
   * Adds a field, with no access flags and no attributes, after the class's fields.
   */
  public FieldInfo createField(String name, String descriptor) {
    FieldInfo f = new FieldInfo(this);
    initMember(f, name, descriptor);
    fields = Arrays.copyOf(fields, fields.length + 1);
    fields[fields.length - 1] = f;
    return f;
  }

  /**
   * Adds a method, with no access flags and no attributes (so no code yet), after the class's
   * methods.
   */
  public MethodInfo createMethod(String name, String descriptor) {
    MethodInfo m = new MethodInfo(this);
    initMember(m, name, descriptor);
    methods = Arrays.copyOf(methods, methods.length + 1);
    methods[methods.length - 1] = m;
    return m;
  }

  private void initMember(Member member, String name, String descriptor) {
    member.nameIndex = createUtf8(name).index;
    member.descriptorIndex = createUtf8(descriptor).index;
    member.attributes = new Attribute[0];
  }

  /**
   * The class's attribute of the name, or null if it has none.
   */
  public AttributeInfo getAttribute(String name) {
    Attribute attribute = Attribute.find(this, attributes, name);
    return (attribute == null) ? null : typed(attribute, null, null);
  }

  /**
   * Adds the attribute after the class's attributes; it is written with the class. Known are the
   * COM.SAP.Modified (its version as an int), Synthetic and SourceFile attributes.
   */
  public void addAttribute(AttributeInfo attribute) {
    byte[] data;
    if (attribute instanceof SAPModifiedAttribute) {
      int version = ((SAPModifiedAttribute) attribute).getVersion();
      data = new byte[] {(byte) (version >> 24), (byte) (version >> 16), (byte) (version >> 8), (byte) version};
    } else if (attribute instanceof SyntheticAttribute) {
      data = new byte[0];
    } else if (attribute instanceof SourceFileAttribute) {
      int index = ((SourceFileAttribute) attribute).getSourceFile().index;
      data = new byte[] {(byte) (index >> 8), (byte) index};
    } else {
      throw new IllegalArgumentException("Cannot add the attribute " + attribute.getName());
    }
    attributes = Arrays.copyOf(attributes, attributes.length + 1);
    attributes[attributes.length - 1] = new Attribute(createUtf8(attribute.getName()).index, data);
  }

  /**
   * The bytes of the class file as it is now.
   */
  public byte[] serializeToByteArray() throws IOException {
    return new CFSerializer().serializeToByteArray(this, null);
  }

  /**
   * The serialVersionUID that serialization gives the class when it declares none: the first
   * eight bytes of the SHA-1 of its name, modifiers, interfaces, fields, static initializer,
   * constructors and methods, as java.io.ObjectStreamClass computes it.
   */
  public long computeSerialVersionUID() {
    try {
      java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(buffer);
      out.writeUTF(getName().replace('/', '.'));
      int declared = 0;
      for (int i = 0; i < methods.length; i++) {
        if (!methods[i].getName().startsWith("<")) {
          declared++;
        }
      }
      int classModifiers = accessFlags & (Modifier.PUBLIC | Modifier.FINAL | Modifier.INTERFACE | Modifier.ABSTRACT);
      if ((classModifiers & Modifier.INTERFACE) != 0) {
        classModifiers = (declared > 0) ? (classModifiers | Modifier.ABSTRACT) : (classModifiers & ~Modifier.ABSTRACT);
      }
      out.writeInt(classModifiers);
      String[] names = getInterfaceNames();
      for (int i = 0; i < names.length; i++) {
        names[i] = names[i].replace('/', '.');
      }
      Arrays.sort(names);
      for (int i = 0; i < names.length; i++) {
        out.writeUTF(names[i]);
      }
      FieldInfo[] sortedFields = fields.clone();
      Arrays.sort(sortedFields, Comparator.comparing(FieldInfo::getName));
      for (int i = 0; i < sortedFields.length; i++) {
        int mods = sortedFields[i].getAccessFlags() & (Modifier.PUBLIC | Modifier.PRIVATE | Modifier.PROTECTED | Modifier.STATIC
            | Modifier.FINAL | Modifier.VOLATILE | Modifier.TRANSIENT);
        if ((mods & Modifier.PRIVATE) == 0 || (mods & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
          out.writeUTF(sortedFields[i].getName());
          out.writeInt(mods);
          out.writeUTF(sortedFields[i].getDescriptor());
        }
      }
      if (getMethod("<clinit>", "()V") != null) {
        out.writeUTF("<clinit>");
        out.writeInt(Modifier.STATIC);
        out.writeUTF("()V");
      }
      MethodInfo[] sortedMethods = methods.clone();
      Arrays.sort(sortedMethods, Comparator.comparing(MethodInfo::getName).thenComparing(MethodInfo::getDescriptor));
      int methodMask = Modifier.PUBLIC | Modifier.PRIVATE | Modifier.PROTECTED | Modifier.STATIC | Modifier.FINAL
          | Modifier.SYNCHRONIZED | Modifier.NATIVE | Modifier.ABSTRACT | Modifier.STRICT;
      for (int pass = 0; pass < 2; pass++) {
        // Constructors first, then the other methods.
        for (int i = 0; i < sortedMethods.length; i++) {
          MethodInfo m = sortedMethods[i];
          boolean constructor = m.getName().equals("<init>");
          int mods = m.getAccessFlags() & methodMask;
          if (m.getName().equals("<clinit>") || constructor != (pass == 0) || (mods & Modifier.PRIVATE) != 0) {
            continue;
          }
          out.writeUTF(m.getName());
          out.writeInt(mods);
          out.writeUTF(m.getDescriptor().replace('/', '.'));
        }
      }
      out.flush();
      byte[] hash = MessageDigest.getInstance("SHA").digest(buffer.toByteArray());
      long suid = 0;
      for (int i = Math.min(hash.length, 8) - 1; i >= 0; i--) {
        suid = (suid << 8) | (hash[i] & 0xFF);
      }
      return suid;
    } catch (IOException e) {
      throw new IllegalStateException(e);
    } catch (NoSuchAlgorithmException e) {
      throw new SecurityException(e.getMessage());
    }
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

  public int getOffsetStart() {
    return (originalBytecode == null) ? -1 : 0;
  }

  public int getOffsetEnd() {
    return (originalBytecode == null) ? -1 : originalBytecode.length;
  }

  public int getNAttributes() {
    return attributes.length;
  }

  public AttributeInfo getAttribute(int index) {
    return typed(attributes[index], null, null);
  }

  /**
   * The attribute as an object of its kind (a Code attribute, a LineNumberTable, ...; one of
   * no known kind gives only its name), with the range of bytes it was parsed from. The method
   * is given for a Code attribute, the code attribute for the attributes of code.
   */
  AttributeInfo typed(Attribute attribute, MethodInfo method, CodeAttribute code) {
    String name = utf8(attribute.nameIndex);
    byte[] d = attribute.data;
    AttributeInfo typed;
    if (name.equals("Code") && method != null) {
      typed = method.getCodeAttribute();
    } else if (name.equals("SourceFile")) {
      SourceFileAttribute sourceFile = new SourceFileAttribute();
      sourceFile.setSourceFile(constant(Member.u2(d, 0)));
      typed = sourceFile;
    } else if (name.equals("ConstantValue")) {
      typed = new ConstantValueAttribute(constant(Member.u2(d, 0)));
    } else if (name.equals("Exceptions")) {
      typed = new ExceptionsAttribute(this, d);
    } else if (name.equals("Synthetic")) {
      typed = new SyntheticAttribute();
    } else if (name.equals(SAPModifiedAttribute.S_SAP_MODIFIED) && d.length == 4) {
      typed = new SAPModifiedAttribute(((d[0] & 0xff) << 24) | ((d[1] & 0xff) << 16) | ((d[2] & 0xff) << 8) | (d[3] & 0xff));
    } else if (name.equals("InnerClasses")) {
      typed = new InnerClassesAttribute(this, d, attribute.offset);
    } else if (name.equals("LineNumberTable") && code != null) {
      typed = new LineNumberTableAttribute(code, d);
    } else if (name.equals("LocalVariableTable") && code != null) {
      typed = new LocalVariableTableAttribute(code, d, attribute.offset);
    } else {
      typed = new OtherAttribute(name);
    }
    if (attribute.offset >= 0) {
      typed.offsetStart = attribute.offset;
      typed.offsetEnd = attribute.offset + 6 + d.length;
    }
    return typed;
  }

  /**
   * An attribute of a kind this library does not read.
   */
  static final class OtherAttribute extends AttributeInfo {
    private final String name;

    OtherAttribute(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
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
    /**
     * The offset of the attribute in the parsed class file, -1 if unknown or added later.
     */
    int offset = -1;

    Attribute(int nameIndex, byte[] data) {
      this.nameIndex = nameIndex;
      this.data = data;
    }

    static Attribute[] readAll(DataInput in) throws IOException {
      return readAll(in, -1);
    }

    /**
     * Reads a table of attributes that starts (with its count) at the given offset of the
     * class file, -1 if unknown.
     */
    static Attribute[] readAll(DataInput in, int start) throws IOException {
      Attribute[] attributes = new Attribute[in.readUnsignedShort()];
      int at = start + 2;
      for (int i = 0; i < attributes.length; i++) {
        int nameIndex = in.readUnsignedShort();
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        attributes[i] = new Attribute(nameIndex, data);
        attributes[i].offset = (start < 0) ? -1 : at;
        at += 6 + data.length;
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
