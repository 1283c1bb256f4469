package com.sap.lib.javalang.element;

import com.sap.lib.javalang.annotation.AnnotationRecord;

import java.util.Map;

/**
 * A method read from a class file. Type names are given in Java notation ("java.lang.String",
 * "int[]"), nested classes with '$'; the canonical forms write nested classes with '.'.
 */
public interface MethodInfo extends ElementInfo {

  /**
   * @return the class declaring the method
   */
  public ClassInfo getOwner();

  /**
   * @return the return type, "void" for none
   */
  public String getReturnType();

  /**
   * @return the return type with nested classes written with '.'
   */
  public String getCanonicalReturnType();

  /**
   * @return the return type with its type arguments, the same as {@link #getReturnType()} for a
   * type without arguments
   */
  public String getGenericReturnType();

  /**
   * @return true if the return type has type arguments or is a type variable
   */
  public boolean isReturnTypeParametrised();

  /**
   * @return the parameter types
   */
  public String[] getParameters();

  /**
   * @return the parameter types with nested classes written with '.'
   */
  public String[] getCanonicalParameters();

  /**
   * @return the parameter types with their type arguments
   */
  public String[] getGenericParameters();

  /**
   * @return for each parameter whether its type has type arguments or is a type variable
   */
  public boolean[] getParametrisedParameters();

  /**
   * @return for each parameter its annotations by type name
   */
  public Map<String, AnnotationRecord>[] getParameterAnnotations();

  /**
   * @return the declared exception types
   */
  public String[] getExceptions();

  public boolean isSynthetic();

}
