/*
 * Contract for rewriting a class's bytes, given its loader, name, offset and length.
 */
package com.sap.engine.boot.loader;

public interface BytecodeModifier {
  public byte[] modify(ClassLoader loader, String className, byte[] origBytes, int offset, int length);
}
