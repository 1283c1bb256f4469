package com.sap.engine.lib.schema.components;

/**
 * A constraining facet of a simple type (length, pattern, enumeration, minInclusive, ...).
 */
public interface Facet extends Base {

  String getName();

  String getValue();

  boolean isFixed();

}
