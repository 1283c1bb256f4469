/*
 * Stand-in for the outside static-check tool's Java element model: a field as its checks see it
 * (not in the tree). Implemented by the J2EE checks' javaelements.impl.Field.
 */
package com.sap.tc.jtools.jlint.javaelements;

public interface FieldInterface {

  int getModifiers();

  String getName();

  String getType();

  String getValue();

  ClassInterface getDefiningClass();
}
