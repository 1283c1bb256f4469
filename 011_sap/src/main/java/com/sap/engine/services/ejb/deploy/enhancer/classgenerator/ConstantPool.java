/*
 * Stores the constant pool as a Vector whose positions equal class-file pool indices, and reads,
 * writes and interns entries in it. Slot 0 holds null, and each long or double entry is followed
 * by a null slot, so position i is the entry that index i refers to. Each get...Index method first
 * interns the Utf8 or Class entries it depends on, then searches linearly for an equal entry and
 * appends a new one when none is found. ClassFile calls these while building classes and reads
 * names back through getString and getClass.
 */
package com.sap.engine.services.ejb.deploy.enhancer.classgenerator;

import com.sap.engine.services.ejb.exceptions.BaseIOException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class ConstantPool {

  // constants' types
  public final static int CONSTANT_Class = 7;
  public final static int CONSTANT_Fieldref = 9;
  public final static int CONSTANT_Methodref = 10;
  public final static int CONSTANT_InterfaceMethodref = 11;
  public final static int CONSTANT_String = 8;
  public final static int CONSTANT_Integer = 3;
  public final static int CONSTANT_Float = 4;
  public final static int CONSTANT_Long = 5;
  public final static int CONSTANT_Double = 6;
  public final static int CONSTANT_NameAndType = 12;
  public final static int CONSTANT_Utf8 = 1;
  public final static int CONSTANT_Unicode = 2;

  /**
   * Public so ClassFile can scan entries directly; null marks slot 0 and the unused second slot of
   * each long or double entry.
   */
  public Vector pool = new Vector();
  public ClassFile classFile;

  public ConstantPool(ClassFile classFile) {
    pool.addElement(null);
    this.classFile = classFile;
  }

  public String getString(int index) {
    return ((ConstantUtf8)pool.elementAt(index)).value;
  }

  public String getClass(int index) {
    return getString(((ConstantClass)pool.elementAt(index)).name_index);
  }

  public void write(DataOutputStream out) throws IOException {
    // The count is pool.size(), which includes slot 0 and the padding slots, as the class-file
    // count field expects.
    out.writeShort(pool.size());
    Constant constant;
    // Stepping by constant.size() skips the null slot after a long or double, so no null is cast
    // and written.
    for (int i = 1; i < pool.size(); i += constant.size()) {
      constant = (Constant)pool.elementAt(i);
      constant.write(out);
    }
  }

  public void read(DataInputStream in) throws IOException {
    Constant constant;
    int len = in.readUnsignedShort();
    // len is one more than the highest index, so entries fill 1 to len - 1. Example: len 5 with a
    // long at index 1 reads entries at 1, 3 and 4.
    for (int i = 1; i < len; i += constant.size()) {
      int code = in.readUnsignedByte();
      switch (code) {
        case CONSTANT_Utf8:    constant = new ConstantUtf8(); break;
        case CONSTANT_Unicode:    constant = new ConstantUnicode(); break;
        case CONSTANT_Integer: constant = new ConstantInteger(); break;
        case CONSTANT_Float:   constant = new ConstantFloat(); break;
        case CONSTANT_Long:    constant = new ConstantLong(); break;
        case CONSTANT_Double:  constant = new ConstantDouble(); break;
        case CONSTANT_Class:   constant = new ConstantClass(); break;
        case CONSTANT_String:  constant = new ConstantString(); break;
        case CONSTANT_Fieldref:  constant = new ConstantFieldref(); break;
        case CONSTANT_Methodref:  constant = new ConstantMethodref(); break;
        case CONSTANT_InterfaceMethodref:  constant = new ConstantInterfaceMethodref(); break;
        case CONSTANT_NameAndType:  constant = new ConstantNameAndType(); break;
        // An unknown tag stops parsing, because the length of that entry cannot be determined.
        default: throw new BaseIOException("ejb_1025");
      }
      constant.read(in);
      pool.addElement(constant);
      // long and double constants take two pool slots
      if (constant.size() == 2) pool.addElement(null);
    }
  }

  /**
   * Dots become slashes first, so "java.lang.Object" and "java/lang/Object" yield the same entry;
   * pool.size() - 1 is the new entry's index because it was just appended last.
   */
  public int getClassIndex(String className) {
    int size = pool.size();
    int nameIndex = getUtf8Index(className.replace('.', '/'));
    for (int i = 0; i < size; i++) {
      Object constant = pool.elementAt(i);
      if ((constant instanceof ConstantClass) && ((ConstantClass)constant).name_index == nameIndex) return i;
    }
    pool.addElement(new ConstantClass(nameIndex));
    return pool.size() - 1;
  }

  /**
   * Returns the first equal Utf8, so duplicates already present in a class that was read are not
   * merged.
   */
  public int getUtf8Index(String str) {
    int size = pool.size();
    for (int i = 0; i < size; i++) {
      Object constant = pool.elementAt(i);
      if ((constant instanceof ConstantUtf8) && ((ConstantUtf8)constant).value.equals(str)) return i;
    }
    pool.addElement(new ConstantUtf8(str));
    return pool.size() - 1;
  }

  /**
   * Both strings are interned first because NameAndType entries are compared by index, not by
   * text.
   */
  public int getNameAndTypeIndex(String methodName, String methodDescr) {
    int nameIndex = getUtf8Index(methodName);
    int descrIndex = getUtf8Index(methodDescr);
    int size = pool.size();
    for (int i = 0; i < size; i++) {
      Object constant = pool.elementAt(i);
      if ((constant instanceof ConstantNameAndType) && ((ConstantNameAndType)constant).name_index == nameIndex &&
          ((ConstantNameAndType)constant).signature_index == descrIndex) return i;
    }
    pool.addElement(new ConstantNameAndType(nameIndex, descrIndex));
    return pool.size() - 1;
  }

  /**
   * The Class and NameAndType entries are interned before the search, so an existing Methodref is
   * found by comparing its two indices.
   */
  public int getMethodRefIndex(String methodName, String className, String methodDescr) {
    int classIndex = getClassIndex(className);
    int nameAndTypeIndex = getNameAndTypeIndex(methodName, methodDescr);
    int size = pool.size();
    for (int i = 0; i < size; i++) {
      Object constant = pool.elementAt(i);
      if ((constant instanceof ConstantMethodref) && ((ConstantMethodref)constant).class_index == classIndex &&
        ((ConstantMethodref)constant).name_and_type_index == nameAndTypeIndex) return i;
    }
    pool.addElement(new ConstantMethodref(classIndex, nameAndTypeIndex));
    return pool.size() - 1;
  }

  /**
   * Same scheme as getMethodRefIndex, but matching Fieldref entries.
   */
  public int getFieldRefIndex(String fieldName, String className, String fieldDescr) {
    int classIndex = getClassIndex(className);
    int nameAndTypeIndex = getNameAndTypeIndex(fieldName, fieldDescr);
    int size = pool.size();
    for (int i = 0; i < size; i++) {
      Object constant = pool.elementAt(i);
      if ((constant instanceof ConstantFieldref) && ((ConstantFieldref)constant).class_index == classIndex &&
        ((ConstantFieldref)constant).name_and_type_index == nameAndTypeIndex) return i;
    }
    pool.addElement(new ConstantFieldref(classIndex, nameAndTypeIndex));
    return pool.size() - 1;
  }

  /**
   * Reuses a String entry that already points at the same interned Utf8 index, otherwise appends
   * one.
   */
  public int getStringIndex(String str) {
    int index = getUtf8Index(str);
    int size = pool.size();
    for (int i = 0; i < size; i++) {
      Object constant = pool.elementAt(i);
      if ((constant instanceof ConstantString) && ((ConstantString)constant).string_index == index) return i;
    }
    pool.addElement(new ConstantString(index));
    return pool.size() - 1;
  }
}
