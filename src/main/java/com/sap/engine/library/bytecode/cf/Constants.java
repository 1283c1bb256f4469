package com.sap.engine.library.bytecode.cf;

/**
 * Numbers of the class file format: the tags of constant pool entries and the access flags.
 */
public final class Constants {
  /**
   * The tag of the unused entry at index 0 and of the one after a Long or Double.
   */
  public static final int CONSTANT_NONE = 0;
  public static final int CONSTANT_UTF8 = 1;
  public static final int CONSTANT_INTEGER = 3;
  public static final int CONSTANT_FLOAT = 4;
  public static final int CONSTANT_LONG = 5;
  public static final int CONSTANT_DOUBLE = 6;
  public static final int CONSTANT_CLASS = 7;
  public static final int CONSTANT_STRING = 8;
  public static final int CONSTANT_FIELDREF = 9;
  public static final int CONSTANT_METHODREF = 10;
  public static final int CONSTANT_INTERFACEMETHODREF = 11;
  public static final int CONSTANT_NAMEANDTYPE = 12;
  public static final int CONSTANT_METHODHANDLE = 15;
  public static final int CONSTANT_METHODTYPE = 16;
  public static final int CONSTANT_DYNAMIC = 17;
  public static final int CONSTANT_INVOKEDYNAMIC = 18;
  public static final int CONSTANT_MODULE = 19;
  public static final int CONSTANT_PACKAGE = 20;

  /**
   * The names of the tags, by tag.
   */
  public static final String[] CONSTANT_MNEMONICS = {"CONSTANT_None", "CONSTANT_Utf8", "(2)", "CONSTANT_Integer",
      "CONSTANT_Float", "CONSTANT_Long", "CONSTANT_Double", "CONSTANT_Class", "CONSTANT_String", "CONSTANT_Fieldref",
      "CONSTANT_Methodref", "CONSTANT_InterfaceMethodref", "CONSTANT_NameAndType", "(13)", "(14)",
      "CONSTANT_MethodHandle", "CONSTANT_MethodType", "CONSTANT_Dynamic", "CONSTANT_InvokeDynamic", "CONSTANT_Module",
      "CONSTANT_Package"};

  public static final int ACC_PUBLIC = 0x0001;
  public static final int ACC_PRIVATE = 0x0002;
  public static final int ACC_PROTECTED = 0x0004;
  public static final int ACC_STATIC = 0x0008;
  public static final int ACC_FINAL = 0x0010;
  /**
   * On a class; the same bit is synchronized on a method.
   */
  public static final int ACC_SUPER = 0x0020;
  public static final int ACC_SYNCHRONIZED = 0x0020;
  public static final int ACC_VOLATILE = 0x0040;
  public static final int ACC_TRANSIENT = 0x0080;
  public static final int ACC_NATIVE = 0x0100;
  public static final int ACC_INTERFACE = 0x0200;
  public static final int ACC_ABSTRACT = 0x0400;
  public static final int ACC_STRICT = 0x0800;
  public static final int ACC_SYNTHETIC = 0x1000;
  public static final int ACC_ANNOTATION = 0x2000;
  public static final int ACC_ENUM = 0x4000;

  /**
   * The names of the access flags, by bit (bit i is the flag 1 << i), as on fields and methods.
   */
  public static final String[] ACCESS_FLAG_MNEMONICS = {"public", "private", "protected", "static", "final",
      "synchronized", "volatile", "transient", "native", "interface", "abstract", "strict", "synthetic", "annotation",
      "enum"};

  private Constants() {
  }
}
