package com.sap.lib.javalang.annotation.impl;

import com.sap.lib.javalang.annotation.AnnotationRecord;

/**
 * An enumeration constant given as annotation member value.
 */
public class EnumConstantImpl implements AnnotationRecord.EnumConstant {

  private final String type;
  private final String literal;

  /**
   * @param type fully qualified name of the enumeration type
   * @param literal name of the constant
   */
  public EnumConstantImpl(String type, String literal) {
    this.type = type;
    this.literal = literal;
  }

  public String getEnumerationType() {
    return type;
  }

  public String getEnumerationLiteral() {
    return literal;
  }

  public boolean equals(Object o) {
    if (!(o instanceof EnumConstantImpl)) {
      return false;
    }
    EnumConstantImpl e = (EnumConstantImpl) o;
    return type.equals(e.type) && literal.equals(e.literal);
  }

  public int hashCode() {
    return type.hashCode() * 31 + literal.hashCode();
  }

  public String toString() {
    return type + "." + literal;
  }

}
