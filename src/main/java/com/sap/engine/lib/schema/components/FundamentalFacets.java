package com.sap.engine.lib.schema.components;

/**
 * The fundamental facets of a simple type, a component of its own: the value space, which reads a
 * lexical form into a value and orders values, and its properties (ordered, bounded, cardinality,
 * numeric).
 */
public interface FundamentalFacets extends Base {

  /** The value of the lexical form; null when the form is not one of the type. */
  Object parse(String lexical);

  boolean less(Object a, Object b);

  boolean equal(Object a, Object b);

  boolean isOrdered();

  boolean isBounded();

  boolean isCardinalityCountablyInfinite();

  boolean isNumeric();

}
