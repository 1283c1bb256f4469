package com.sap.engine.library.bytecode.cf;

/**
 * A structure of a class file that holds attributes: the class, a field, a method or a code
 * attribute.
 */
public interface Attributed {

  /**
   * The number of attributes.
   */
  int getNAttributes();

  /**
   * The attribute at the index, in the order of the class file.
   */
  AttributeInfo getAttribute(int index);
}
