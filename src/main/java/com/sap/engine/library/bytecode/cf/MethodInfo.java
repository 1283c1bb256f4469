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
    String descriptor = getDescriptor();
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
   * The descriptor of the return type, such as "V".
   */
  public String getReturnType() {
    String descriptor = getDescriptor();
    return descriptor.substring(descriptor.indexOf(')') + 1);
  }

  /**
   * The new bytes of the Code attribute if the code was modified, else null.
   */
  byte[] encodeCode() throws IOException {
    return (code != null && code.isModified()) ? code.encode() : null;
  }
}
