/*
 * Stand-in for the outside static-check tool's Java element model: a class as its checks see it
 * (not in the tree). Implemented by the J2EE checks' javaelements.impl.Type.
 */
package com.sap.tc.jtools.jlint.javaelements;

public interface ClassInterface {

  String getClassName();

  String getPckName();

  String getSuperclass();

  String[] getSuperinterfaces();

  boolean isInterface();

  int getModifiers();

  FieldInterface[] getFields();

  MethodInterface[] getMethods();

  ClassInterface[] getInnerClasses();
}
