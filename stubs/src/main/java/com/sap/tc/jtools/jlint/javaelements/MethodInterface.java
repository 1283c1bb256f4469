/*
 * Stand-in for the outside static-check tool's Java element model: a method as its checks see it
 * (not in the tree). Implemented by the J2EE checks' javaelements.impl.Method.
 */
package com.sap.tc.jtools.jlint.javaelements;

public interface MethodInterface {

  int getModifiers();

  String[] getExceptionTypes();

  String getMethodName();

  boolean isConstructor();

  String[] getParameterTypes();

  String getReturnType();

  ClassInterface getDefiningClass();
}
