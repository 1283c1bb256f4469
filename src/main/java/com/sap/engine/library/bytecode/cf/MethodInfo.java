package com.sap.engine.library.bytecode.cf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A method of a class file.
 */
public final class MethodInfo extends Member {
  private CodeAttribute code;

  MethodInfo(ClassFile owner) {
    super(owner);
  }

  /**
   * The method's code, or null for an abstract or native method.
   */
  public CodeAttribute getCodeAttribute() {
    if (code == null) {
      ClassFile.Attribute attribute = attribute("Code");
      if (attribute != null) {
        code = new CodeAttribute(owner, attribute.data);
        if (attribute.offset >= 0) {
          code.offsetStart = attribute.offset;
          code.offsetEnd = attribute.offset + 6 + attribute.data.length;
        }
      }
    }
    return code;
  }

  /**
   * The Exceptions attribute, or null if the method declares no exceptions.
   */
  public ExceptionsAttribute getExceptionsAttribute() {
    ClassFile.Attribute attribute = attribute("Exceptions");
    return (attribute == null) ? null : new ExceptionsAttribute(owner, attribute.data);
  }

  /**
   * The descriptors of the parameters, such as {"I", "[Ljava/lang/String;"}.
   */
  public String[] getArguments() {
    return arguments(getDescriptor());
  }

  static String[] arguments(String descriptor) {
    List<String> arguments = new ArrayList<String>();
    int i = 1;
    while (descriptor.charAt(i) != ')') {
      int start = i;
      while (descriptor.charAt(i) == '[') {
        i++;
      }
      i = (descriptor.charAt(i) == 'L') ? descriptor.indexOf(';', i) + 1 : i + 1;
      arguments.add(descriptor.substring(start, i));
    }
    return arguments.toArray(new String[arguments.size()]);
  }

  /**
   * Gives the method a new, empty Code attribute (no instructions yet), with the locals its
   * parameters take; call it after the method is made static or not.
   */
  public CodeAttribute createCodeAttribute() {
    int locals = isStatic() ? 0 : 1;
    String[] arguments = getArguments();
    for (int i = 0; i < arguments.length; i++) {
      locals += (arguments[i].equals("J") || arguments[i].equals("D")) ? 2 : 1;
    }
    byte[] data = CodeAttribute.empty(locals);
    addAttribute("Code", data);
    code = new CodeAttribute(owner, data);
    return code;
  }

  /**
   * The method as declared in the Java language, such as "void main(java.lang.String[])".
   */
  public String toJLSString() {
    StringBuffer sb = new StringBuffer();
    sb.append(FieldInfo.convertTypeToJLS(getReturnType())).append(' ').append(getName()).append('(');
    String[] arguments = getArguments();
    for (int i = 0; i < arguments.length; i++) {
      sb.append(i == 0 ? "" : ", ").append(FieldInfo.convertTypeToJLS(arguments[i]));
    }
    return sb.append(')').toString();
  }

  /**
   * The descriptor of the return type, such as "V".
   */
  public String getReturnType() {
    String descriptor = getDescriptor();
    return descriptor.substring(descriptor.indexOf(')') + 1);
  }

  /**
   * Checks a method descriptor such as "(I[Ljava/lang/String;)V".
   *
   * @throws IllegalArgumentException if it is not one
   */
  public static void checkMethodDescriptor(String descriptor) {
    int end = checkParameters(descriptor);
    if (end == descriptor.length() || !(descriptor.substring(end).equals("V") || fieldType(descriptor, end) == descriptor.length())) {
      throw new IllegalArgumentException("Not a method descriptor: " + descriptor);
    }
  }

  /**
   * Checks the parameter part of a method descriptor, "(...)", with or without the return type
   * after it.
   *
   * @throws IllegalArgumentException if it is not one
   */
  public static void checkMethodParameters(String descriptor) {
    int end = checkParameters(descriptor);
    if (end < descriptor.length()) {
      checkMethodDescriptor(descriptor);
    }
  }

  /** The index after the ')' of the parameters that descriptor starts with. */
  private static int checkParameters(String descriptor) {
    if (!descriptor.startsWith("(")) {
      throw new IllegalArgumentException("Not a method descriptor: " + descriptor);
    }
    int i = 1;
    while (i < descriptor.length() && descriptor.charAt(i) != ')') {
      i = fieldType(descriptor, i);
      if (i < 0) {
        throw new IllegalArgumentException("Not a method descriptor: " + descriptor);
      }
    }
    if (i >= descriptor.length()) {
      throw new IllegalArgumentException("Not a method descriptor: " + descriptor);
    }
    return i + 1;
  }

  /** The index after the field type that starts at i, or -1 if none does. */
  private static int fieldType(String descriptor, int i) {
    while (i < descriptor.length() && descriptor.charAt(i) == '[') {
      i++;
    }
    if (i >= descriptor.length()) {
      return -1;
    }
    char c = descriptor.charAt(i);
    if (c == 'L') {
      int end = descriptor.indexOf(';', i);
      return (end > i + 1) ? end + 1 : -1;
    }
    return ("BCDFIJSZ".indexOf(c) >= 0) ? i + 1 : -1;
  }

  /**
   * The new bytes of the Code attribute if the code was modified, else null.
   */
  byte[] encodeCode() throws IOException {
    return (code != null && code.isModified()) ? code.encode() : null;
  }
}
