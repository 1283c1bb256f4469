package com.sap.lib.javalang.element.impl;

import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.FieldInfo;

import java.lang.reflect.Modifier;

/**
 * A field read from a class file.
 */
public class FieldInfoImpl extends ElementInfoImpl implements FieldInfo {

  private static final int SYNTHETIC = 0x1000;

  private final ClassInfo owner;
  private final String type;
  private final String genericType;
  private final boolean synthetic;

  /**
   * @param owner the declaring class
   * @param name field name
   * @param access access flags of the class file
   * @param type field type
   * @param genericType field type with type arguments, or null if it has none
   */
  public FieldInfoImpl(ClassInfo owner, String name, int access, String type, String genericType) {
    super(name, access & Modifier.fieldModifiers());
    this.owner = owner;
    this.type = type;
    this.genericType = genericType == null ? type : genericType;
    this.synthetic = (access & SYNTHETIC) != 0;
  }

  public ClassInfo getOwner() {
    return owner;
  }

  public String getType() {
    return type;
  }

  public String getGenericType() {
    return genericType;
  }

  public boolean isSynthetic() {
    return synthetic;
  }

  public String toString() {
    return type + " " + owner.getName() + "." + getName();
  }

}
