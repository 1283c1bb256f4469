package com.sap.lib.javalang.element;

/**
 * A field read from a class file.
 */
public interface FieldInfo extends ElementInfo {

  /**
   * @return the class declaring the field
   */
  public ClassInfo getOwner();

  /**
   * @return the type of the field
   */
  public String getType();

  /**
   * @return the type with its type arguments ("java.util.List<java.lang.String>"); the same as
   * {@link #getType()} for a type without arguments
   */
  public String getGenericType();

  public boolean isSynthetic();

}
