package com.sap.engine.library.bytecode.cf;

/**
 * An attribute of a class, field, method or code attribute, known by the name under which it is
 * stored in the class file (such as "SourceFile" or "COM.SAP.Modified").
 */
public abstract class AttributeInfo implements CFNode {
  /**
   * The range of bytes in the parsed class file, -1 if the attribute was not parsed from one.
   */
  int offsetStart = -1;
  int offsetEnd = -1;

  public int getOffsetStart() {
    return offsetStart;
  }

  public int getOffsetEnd() {
    return offsetEnd;
  }

  /**
   * The name of the attribute in the class file.
   */
  public abstract String getName();
}
