package com.sap.lib.javalang.element;

import com.sap.lib.javalang.file.FileInfo;

import java.util.Map;

/**
 * A class or interface read from a class file. Type names are given in Java notation
 * ("java.lang.String", "int[]"), nested classes with '$'.
 */
public interface ClassInfo extends ElementInfo {

  /**
   * @return the package name, "" for the default package
   */
  public String getPackage();

  /**
   * @return the name of the superclass, or null for java.lang.Object and interfaces
   */
  public String getSuperclassName();

  /**
   * @return the superclass if it was read or can be found, else null
   */
  public ClassInfo getSuperclass();

  /**
   * @return the names of the directly implemented interfaces
   */
  public String[] getInterfacesNames();

  /**
   * @return the directly implemented interfaces by name; the value is null for an interface that
   * was not read and cannot be found
   */
  public Map<String, ClassInfo> getInterfaces();

  public boolean isInterface();

  public boolean isEnum();

  /**
   * @return the declared fields
   */
  public FieldInfo[] getFields();

  /**
   * @param name field name
   * @return the declared field, or null
   */
  public FieldInfo getField(String name);

  /**
   * @return the declared methods, without constructors and static initializer
   */
  public MethodInfo[] getMethods();

  /**
   * @param name method name
   * @return the declared methods of this name (possibly none)
   */
  public MethodInfo[] getMethod(String name);

  /**
   * @param name method name
   * @param parameters parameter types
   * @return the declared method, or null
   */
  public MethodInfo getMethod(String name, String[] parameters);

  /**
   * @param prefix start of the method names
   * @return the declared methods whose names start with the prefix (possibly none)
   */
  public MethodInfo[] getMethodStartingWith(String prefix);

  /**
   * @param parameters parameter types
   * @return the declared constructor, or null
   */
  public ConstructorInfo getConstructor(String[] parameters);

  /**
   * @return the files the class was read from
   */
  public FileInfo[] getContainingFiles();

}
