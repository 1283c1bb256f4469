package com.sap.engine.library.bytecode.cf;

/**
 * The Exceptions attribute of a method: the exception classes it declares.
 */
public final class ExceptionsAttribute extends AttributeInfo {
  private final CPInfo[] exceptions;

  ExceptionsAttribute(ClassFile owner, byte[] data) {
    exceptions = new CPInfo[Member.u2(data, 0)];
    for (int i = 0; i < exceptions.length; i++) {
      exceptions[i] = owner.constant(Member.u2(data, 2 + 2 * i));
    }
  }

  /**
   * The Class constants of the declared exceptions.
   */
  public CPInfo[] getExceptionsArray() {
    return exceptions.clone();
  }

  public String getName() {
    return "Exceptions";
  }
}
