/*
 * Holds a Java class file in memory as a constant pool plus lists of interfaces, fields, methods
 * and attributes, and converts it to and from the binary class-file layout. A class is either
 * parsed with read or started empty by the two-argument constructor. It is then extended with
 * addInterface, addField, addMethod and addAbstractMethod, each of which interns names and
 * descriptors in the shared ConstantPool and stores only pool indices. Descriptors are built from
 * reflection Class objects by getTypeDescriptor. write and writeAbstractClass emit the header, the
 * pool and the lists in class-file order.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This is the main class of the bytecoded stored in a class file ( see the Java virtual machine specification for details)
 * This class has the ability to read, store and manipulate this class in memory. It has methods to read the classes from
 * an input stream and write then to an output stream.<p>
 * <blockquote>
 * <strong>Usage</strong><br>&nbsp;&nbsp;The main purpose of this class is to provide a mechanism for on demand class generation.<br>
 * This class may read a given class from an input stream without changing it. After that this class is ready to add new fields, methods
 * and so on to the class. After this the modified class may be written to an output stream.
 * </blockquote><p>
 */
public class ClassFile {

  private int magic;
  private int minorVersion;
  private int majorVersion;
  public ConstantPool constantPool;
  public int accessFlags;
  public int thisClass;
  public int superClass;
  public List interfaces;
  public List fields;
  public List methods;
  public List attributes;

  public ClassFile() {
  }

  /**
   * Starts an empty class with version 45.3 and public plus ACC_SUPER flags; since the pool is
   * new, the class entries take the first indices. Example: ("a.B", "java.lang.Object") puts Utf8
   * "a/B" at 1, its Class at 2, Utf8 "java/lang/Object" at 3 and its Class at 4, so thisClass is 2
   * and superClass is 4.
   */
  public ClassFile(String className, String superClassName) {
    magic = 0xCAFEBABE;
    minorVersion = 3;
    majorVersion = 45;
    constantPool = new ConstantPool(this);
    accessFlags = Access.PUBLIC | Access.SUPER;
    thisClass = constantPool.getClassIndex(className);
    superClass = constantPool.getClassIndex(superClassName);
    interfaces = new List(this);
    fields = new List(this);
    methods = new List(this);
    attributes = new List(this);
  }

  public void addInterface(String className) {
    interfaces.addElement(new Interface(constantPool.getClassIndex(className)));
  }

  /**
   * Appends a method with an Exceptions attribute and a Code attribute whose byte array is not
   * set; the caller must fill result.code.code before writing, because CodeAttribute.sizeInBytes
   * and writeBody read its length.
   */
  public MethodInfo addMethod(int acc_flags, Class retType, String methodName, Class[] params, Class[] exceptions) {
    MethodInfo result = new MethodInfo();
    result.access_flags = acc_flags;
    result.name_index = constantPool.getUtf8Index(methodName);
    result.descriptor_index = constantPool.getUtf8Index(getMethodDescriptor(retType, params));
    result.attributes = new List(this);

    ExceptionsAttribute exAttr = new ExceptionsAttribute(this);
    exAttr.setExceptions(exceptions);

    AttributeInfo attr = new AttributeInfo(this);
    attr.name_index = constantPool.getUtf8Index("Exceptions");
    attr.data = exAttr;
    result.attributes.addElement(attr);

    attr = new AttributeInfo(this);
    attr.name_index = constantPool.getUtf8Index("Code");
    CodeAttribute code = new CodeAttribute(this);
    result.code = code;
    attr.data = code;
    code.max_stack = 1024;
    // Slot 0 is reserved (it holds this in an instance method); each long or double parameter
    // takes two slots and every other type one. Example: (int, long, String) gives 1 + 1 + 2 + 1 =
    // 5, and code that uses further locals must raise this itself.
    code.max_locals = 1;
    for (int i = 0; i < params.length; i++) {
      code.max_locals += (!params[i].equals(Long.TYPE)) && (!params[i].equals(Double.TYPE)) ? 1 : 2;
    }
    code.attributes = new List(this);
    // The handler table starts empty; CodeAttribute.addException appends entries to it.
    code.exception_table = new ExceptionsTable();
    result.attributes.addElement(attr);

    methods.addElement(result);
    return result;
  }
 /**
  * Same as addMethod but with only the Exceptions attribute and no Code attribute, so nothing here
  * sets the abstract flag; the caller passes it in acc_flags.
  */
 public MethodInfo addAbstractMethod(int acc_flags, Class retType, String methodName, Class[] params, Class[] exceptions) {
    MethodInfo result = new MethodInfo();
    result.access_flags = acc_flags;
    result.name_index = constantPool.getUtf8Index(methodName);
    result.descriptor_index = constantPool.getUtf8Index(getMethodDescriptor(retType, params));
    result.attributes = new List(this);

    ExceptionsAttribute exAttr = new ExceptionsAttribute(this);
    exAttr.setExceptions(exceptions);

    AttributeInfo attr = new AttributeInfo(this);
    attr.name_index = constantPool.getUtf8Index("Exceptions");
    attr.data = exAttr;
    result.attributes.addElement(attr);

    methods.addElement(result);
    return result;
  }
  /**
   * Builds the descriptor from reflection types and returns the index of an equal Methodref,
   * adding one if none exists.
   */
  public int getMethodRefIndex(String methodName, String className, Class retType, Class[] paramTypes) {
    return constantPool.getMethodRefIndex(methodName, className, getMethodDescriptor(retType, paramTypes));
  }

  /**
   * Reflection modifiers are passed through unchanged as class-file access flags.
   */
  public MethodInfo addMethod(Method meth) {
    return addMethod(meth.getModifiers(), meth.getReturnType(), meth.getName(), meth.getParameterTypes(), meth.getExceptionTypes());
  }

  /**
   * Returns a snapshot; methods added later do not appear in the array.
   */
  public MethodInfo[] getMethods() {
    int methodsCount =  methods.size();
    MethodInfo[] result = new MethodInfo[methodsCount];
    methods.copyInto(result);
    return result;
  }

  /**
   * Every field added here is public and has no attributes; the descriptor comes from
   * getTypeDescriptor, so an int field gets "I".
   */
  public FieldInfo addField(String fieldName, Class type) {
    FieldInfo result = new FieldInfo();
    result.access_flags = Access.PUBLIC;
    result.name_index = constantPool.getUtf8Index(fieldName);
    result.descriptor_index = constantPool.getUtf8Index(getTypeDescriptor(type));
    result.attributes = new List(this);
    fields.addElement(result);
    return result;
  }

  public FieldInfo[] getFields() {
    int fieldsCount =  fields.size();
    FieldInfo[] result = new FieldInfo[fieldsCount];
    fields.copyInto(result);
    return result;
  }

  public int getFieldRefIndex(String fieldName, String className, Class type) {
    return constantPool.getFieldRefIndex(fieldName, className, getTypeDescriptor(type));
  }

  /**
   * Returns the position in the class-level attribute list of the first attribute with this name,
   * or -1 when the name is not in the pool or no attribute uses it. Only the first equal Utf8
   * entry is tried, which is also the entry getUtf8Index returns.
   */
  public int getAttributeIndex(String attributeName) {
    // find the UTF8 index in constantPool for the attribute's name
    // take back the attributes which contain in it's name_index field the UTF8 index
    int nameIndex = -1;
    for (int i = 0; i < constantPool.pool.size(); i++) {
      Object entry = constantPool.pool.elementAt(i);
      if ((entry instanceof ConstantUtf8) && ((ConstantUtf8)entry).value.equals(attributeName)) {
        nameIndex = i;
        break;
      }
    }
    if(nameIndex == -1){
      return -1;
    }
    for (int i = 0; i < attributes.size(); i++) {
      if ((attributes.elementAt(i) instanceof AttributeInfo) && ((AttributeInfo)attributes.elementAt(i)).name_index == nameIndex) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Any call that adds pool entries must come before this one, since the pool is emitted first and
   * only once.
   */
  public void write(DataOutputStream out) throws IOException {
    out.writeInt(magic);
    out.writeShort(minorVersion);
    out.writeShort(majorVersion);
    constantPool.write(out);
    out.writeShort(accessFlags);
    out.writeShort(thisClass);
    out.writeShort(superClass);
    interfaces.write(out);
    fields.write(out);
    methods.write(out);
    attributes.write(out);
  }
  /**
   * Writes the class with flags forced to public abstract, ignoring accessFlags, and without the
   * named fields. The removal changes the fields list itself, so those fields stay gone for later
   * writes; for each name only the first field with that name is removed, and names with no field
   * are skipped.
   */
  public void writeAbstractClass(DataOutputStream out, String fieldNames[]) throws IOException {
   out.writeInt(magic);
    out.writeShort(minorVersion);
    out.writeShort(majorVersion);
    constantPool.write(out);
    out.writeShort(Access.ABSTRACT|Access.PUBLIC);
    out.writeShort(thisClass);
    out.writeShort(superClass);
    interfaces.write(out);

    for(int i = 0; i < fieldNames.length; i++){
        // A fresh enumeration for each name and the break right after remove keep an enumeration
        // from being used once the list has changed.
        Enumeration e = fields.elements();
        while(e.hasMoreElements()){
          FieldInfo field = (FieldInfo)e.nextElement();
          if(fieldNames[i].equals(((ConstantUtf8)constantPool.pool.elementAt(field.name_index)).value)) {
            fields.remove(field);
            break;
          }
        }
      }
    fields.write(out);
    methods.write(out);
    attributes.write(out);
  }

  /**
   * Reads in the same order write emits; the pool and every list are recreated, so earlier
   * contents are dropped.
   */
  public void read(DataInputStream in) throws IOException {
    magic = in.readInt();
    minorVersion = in.readUnsignedShort();
    majorVersion = in.readUnsignedShort();
    constantPool = new ConstantPool(this);
    constantPool.read(in);
    accessFlags = in.readUnsignedShort();
    thisClass = in.readUnsignedShort();
    superClass = in.readUnsignedShort();
    interfaces = new List(this);
    interfaces.read(in, Interface.class);
    fields = new List(this);
    fields.read(in, FieldInfo.class);
    methods = new List(this);
    methods.read(in, MethodInfo.class);
    attributes = new List(this);
    attributes.read(in, AttributeInfo.class);
  }

  /**
   * I/O errors are logged, not thrown; on failure the file may be partly written.
   */
  public void write(String filename) {
    DataOutputStream out;
    try {
      out = new DataOutputStream(new FileOutputStream(filename));
      try {
        write(out);
      } finally {
        out.close();
      }
    } catch (IOException e) {
      ExceptionWrapperException toLog = new ExceptionWrapperException(400, e, "ejb_1025");
      toLog.log();
    }
  }

  /**
   * I/O errors are logged, not thrown; on failure the object may hold a mix of newly read and
   * earlier state.
   */
  public void read(String filename) {
    DataInputStream in;
    try {
      in = new DataInputStream(new FileInputStream(filename));
      try {
        read(in);
      } finally {
        in.close();
      }
    } catch (IOException e) {
      ExceptionWrapperException toLog = new ExceptionWrapperException(400, e, "ejb_1025");
      toLog.log();
    }
  }

  /**
   * Example: parameters (int, String) with return type void give "(ILjava/lang/String;)V".
   */
  private String getMethodDescriptor(Class retType, Class[] params) {
    String res = "(";
    for (int i = 0; i < params.length; i++) res += getTypeDescriptor(params[i]);
    res += ")" + getTypeDescriptor(retType);
    return res;
  }

  /**
   * Arrays recurse on the component type, primitives and void come from byteCodeTypes, and every
   * other class becomes L plus its slash-separated name plus a semicolon. Example: String[][]
   * gives "[[Ljava/lang/String;".
   */
  public String getTypeDescriptor(Class type) {
    String name = type.getName();
    if (type.isArray()) return "[" + getTypeDescriptor(type.getComponentType());
    String res = (String)byteCodeTypes.get(name);
    if (res == null)
      return "L" + name.replace('.', '/') + ";";
    else
      return res;
  }

  /**
   * Casts the pool entry at name_index to Utf8, the same lookup as constantPool.getString.
   */
  public String getMethodName(MethodInfo method) {
    int nameIndex = method.name_index;
    return ((ConstantUtf8)constantPool.pool.elementAt(nameIndex)).value;
  }

  /**
   * Keyed by Class.getName() of each primitive type and void, mapping to its one-letter
   * descriptor.
   */
  private static Hashtable byteCodeTypes = new Hashtable();

  static {
    byteCodeTypes.put("byte", "B");
    byteCodeTypes.put("char", "C");
    byteCodeTypes.put("double", "D");
    byteCodeTypes.put("float", "F");
    byteCodeTypes.put("int", "I");
    byteCodeTypes.put("long", "J");
    byteCodeTypes.put("short", "S");
    byteCodeTypes.put("boolean", "Z");
    byteCodeTypes.put("void", "V");
  }

  /**
   * Describes only the access flags; for a class made by the two-argument constructor this gives
   * "public super ".
   */
  public String toString() {
    String result = Access.accessToString(accessFlags);
    return result;
  }
}
