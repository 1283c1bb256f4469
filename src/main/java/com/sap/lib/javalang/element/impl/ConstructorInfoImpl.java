package com.sap.lib.javalang.element.impl;

import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.ConstructorInfo;

import java.util.Map;

/**
 * A constructor read from a class file.
 */
public class ConstructorInfoImpl extends MethodInfoImpl implements ConstructorInfo {

  /**
   * @param owner the declaring class
   * @param access access flags of the class file
   * @param parameters parameter types
   * @param genericParameters parameter types with type arguments, or null
   * @param exceptions declared exception types
   * @param parameterAnnotations for each parameter its annotations
   */
  public ConstructorInfoImpl(ClassInfo owner, int access, String[] parameters, String[] genericParameters,
                             String[] exceptions, Map<String, AnnotationRecord>[] parameterAnnotations) {
    super(owner, "<init>", access, "void", null, parameters, genericParameters, exceptions, parameterAnnotations);
  }

}
