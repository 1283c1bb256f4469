package com.sap.lib.javalang.annotation.impl;

import com.sap.lib.javalang.annotation.AnnotationRecord;

import java.util.Arrays;

/**
 * A member of an annotation with its value. The elements of an array value are members of the
 * same name.
 */
public class AnnotationNamedMember implements AnnotationRecord.NamedMember {

  private final String name;
  private final Object value;
  private final boolean defaulted;

  /**
   * @param name name of the member
   * @param value the value: a String (class values by class name), a boxed primitive, an
   * EnumConstant, an AnnotationRecord or an AnnotationNamedMember[]
   * @param defaulted true if the value is the default of the annotation type
   */
  public AnnotationNamedMember(String name, Object value, boolean defaulted) {
    this.name = name;
    this.value = value;
    this.defaulted = defaulted;
  }

  public String getName() {
    return name;
  }

  public boolean isValueDefaulted() {
    return defaulted;
  }

  public Object getMemberValue() {
    return value;
  }

  public String getStringValue() {
    if (value instanceof AnnotationRecord.EnumConstant) {
      return ((AnnotationRecord.EnumConstant) value).getEnumerationLiteral();
    }
    return value == null ? null : value.toString();
  }

  public boolean getBooleanValue() {
    return ((Boolean) value).booleanValue();
  }

  public int getIntValue() {
    if (value instanceof Character) {
      return ((Character) value).charValue();
    }
    return ((Number) value).intValue();
  }

  public long getLongValue() {
    if (value instanceof Character) {
      return ((Character) value).charValue();
    }
    return ((Number) value).longValue();
  }

  public AnnotationRecord.Member[] getMemberArrayValue() {
    if (value instanceof AnnotationRecord.Member[]) {
      return (AnnotationRecord.Member[]) value;
    }
    return new AnnotationRecord.Member[] {this};
  }

  public AnnotationRecord getAnnotationValue() {
    return (AnnotationRecord) value;
  }

  public AnnotationRecord.EnumConstant getEnumConstantValue() {
    return (AnnotationRecord.EnumConstant) value;
  }

  public boolean equals(Object o) {
    if (!(o instanceof AnnotationNamedMember)) {
      return false;
    }
    AnnotationNamedMember m = (AnnotationNamedMember) o;
    return (name == null ? m.name == null : name.equals(m.name))
      && (value instanceof Object[] && m.value instanceof Object[]
          ? Arrays.equals((Object[]) value, (Object[]) m.value)
          : (value == null ? m.value == null : value.equals(m.value)));
  }

  public int hashCode() {
    return value instanceof Object[] ? Arrays.hashCode((Object[]) value) : (value == null ? 0 : value.hashCode());
  }

  public String toString() {
    return name + "=" + (value instanceof Object[] ? Arrays.toString((Object[]) value) : String.valueOf(value));
  }

}
