package com.sap.engine.lib.schema.components;

/**
 * The value space of a simple type: reads a lexical form into a value and orders values.
 */
public interface FundamentalFacets {

  /** The value of the lexical form; throws when the form is not one of the type. */
  Object parse(String lexical);

  boolean less(Object a, Object b);

  boolean equal(Object a, Object b);

  boolean isNumeric();

}
