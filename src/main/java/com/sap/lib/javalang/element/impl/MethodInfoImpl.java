package com.sap.lib.javalang.element.impl;

import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;

import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * A method read from a class file.
 */
public class MethodInfoImpl extends ElementInfoImpl implements MethodInfo {

  private static final int SYNTHETIC = 0x1000;

  private final ClassInfo owner;
  private final String returnType;
  private final String genericReturnType;
  private final boolean returnTypeParametrised;
  private final String[] parameters;
  private final String[] genericParameters;
  private final boolean[] parametrisedParameters;
  private final String[] exceptions;
  private final boolean synthetic;
  private final Map<String, AnnotationRecord>[] parameterAnnotations;

  /**
   * @param owner the declaring class
   * @param name method name
   * @param access access flags of the class file
   * @param returnType return type
   * @param genericReturnType return type with type arguments, or null if it has none
   * @param parameters parameter types
   * @param genericParameters parameter types with type arguments (null entries for those without),
   * or null if the method has no generic signature
   * @param exceptions declared exception types
   * @param parameterAnnotations for each parameter its annotations
   */
  public MethodInfoImpl(ClassInfo owner, String name, int access, String returnType, String genericReturnType,
                        String[] parameters, String[] genericParameters, String[] exceptions,
                        Map<String, AnnotationRecord>[] parameterAnnotations) {
    super(name, access & Modifier.methodModifiers());
    this.owner = owner;
    this.returnType = returnType;
    this.returnTypeParametrised = genericReturnType != null;
    this.genericReturnType = genericReturnType == null ? returnType : genericReturnType;
    this.parameters = parameters;
    this.genericParameters = new String[parameters.length];
    this.parametrisedParameters = new boolean[parameters.length];
    for (int i = 0; i < parameters.length; i++) {
      String generic = genericParameters != null && i < genericParameters.length ? genericParameters[i] : null;
      this.parametrisedParameters[i] = generic != null;
      this.genericParameters[i] = generic == null ? parameters[i] : generic;
    }
    this.exceptions = exceptions;
    this.synthetic = (access & SYNTHETIC) != 0;
    this.parameterAnnotations = parameterAnnotations;
  }

  public ClassInfo getOwner() {
    return owner;
  }

  public String getReturnType() {
    return returnType;
  }

  public String getCanonicalReturnType() {
    return canonical(returnType);
  }

  public String getGenericReturnType() {
    return genericReturnType;
  }

  public boolean isReturnTypeParametrised() {
    return returnTypeParametrised;
  }

  public String[] getParameters() {
    return parameters.clone();
  }

  public String[] getCanonicalParameters() {
    String[] result = new String[parameters.length];
    for (int i = 0; i < parameters.length; i++) {
      result[i] = canonical(parameters[i]);
    }
    return result;
  }

  public String[] getGenericParameters() {
    return genericParameters.clone();
  }

  public boolean[] getParametrisedParameters() {
    return parametrisedParameters.clone();
  }

  public Map<String, AnnotationRecord>[] getParameterAnnotations() {
    return parameterAnnotations.clone();
  }

  public String[] getExceptions() {
    return exceptions.clone();
  }

  public boolean isSynthetic() {
    return synthetic;
  }

  /** Writes nested classes with '.' instead of '$'. */
  private static String canonical(String type) {
    return type.replace('$', '.');
  }

  public String toString() {
    StringBuilder b = new StringBuilder();
    b.append(returnType).append(' ').append(owner.getName()).append('.').append(getName()).append('(');
    for (int i = 0; i < parameters.length; i++) {
      if (i > 0) {
        b.append(", ");
      }
      b.append(parameters[i]);
    }
    return b.append(')').toString();
  }

}
