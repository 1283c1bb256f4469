package com.sap.engine.library.bytecode.cf;

/**
 * An attribute of a class, field, method or code attribute, known by the name under which it is
 * stored in the class file (such as "SourceFile" or "COM.SAP.Modified").
 */
public abstract class AttributeInfo {

  /**
   * The name of the attribute in the class file.
   */
  public abstract String getName();
}
