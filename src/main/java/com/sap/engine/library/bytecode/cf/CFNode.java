package com.sap.engine.library.bytecode.cf;

/**
 * A part of a class file (the class, a constant, a field, a method, an attribute, an
 * instruction) with the range of bytes it was parsed from.
 */
public interface CFNode {

  /**
   * The offset of the part's first byte in the parsed class file; -1 if it was not parsed from
   * one.
   */
  int getOffsetStart();

  /**
   * The offset just after the part's last byte in the parsed class file; -1 if it was not parsed
   * from one.
   */
  int getOffsetEnd();
}
