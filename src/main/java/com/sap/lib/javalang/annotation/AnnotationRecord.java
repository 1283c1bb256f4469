package com.sap.lib.javalang.annotation;

import com.sap.lib.javalang.element.ElementInfo;

import java.util.Map;

/**
 * An annotation found on a class, field, method or method parameter while reading class files:
 * its type and the values of its members.
 */
public interface AnnotationRecord {

  /**
   * @return the fully qualified name of the annotation type
   */
  public String getTypeName();

  /**
   * @return the class, field or method the annotation is placed on
   */
  public ElementInfo getOwner();

  /**
   * Returns a member of the annotation. A member not given where the annotation is used has the
   * default value of the annotation type only if the reader's annotations loader loads the type.
   *
   * @param name name of the member
   * @return the member, or null if it has no value
   */
  public NamedMember getMember(String name);

  /**
   * @return the members given where the annotation is used, by name
   */
  public Map<String, NamedMember> getNamedMembersMap();

  /**
   * The value of an annotation member, or one element of an array value.
   */
  public interface Member {

    /**
     * @return the value: a String (also for class values, the class name), a boxed primitive, an
     * {@link EnumConstant}, an {@link AnnotationRecord} or, for arrays, a {@link NamedMember}[]
     */
    public Object getMemberValue();

    /**
     * @return the value as text; a class value gives the class name
     */
    public String getStringValue();

    public boolean getBooleanValue();

    public int getIntValue();

    public long getLongValue();

    /**
     * @return the elements of an array value; a single value gives an array of one element
     */
    public Member[] getMemberArrayValue();

    /**
     * @return a nested annotation value
     */
    public AnnotationRecord getAnnotationValue();

    /**
     * @return an enumeration value
     */
    public EnumConstant getEnumConstantValue();

    /**
     * @return true if the value is the default of the annotation type, not given where the
     * annotation is used
     */
    public boolean isValueDefaulted();
  }

  /**
   * A member of an annotation with its name.
   */
  public interface NamedMember extends Member {

    /**
     * @return the name of the member
     */
    public String getName();
  }

  /**
   * An enumeration constant given as member value.
   */
  public interface EnumConstant {

    /**
     * @return the fully qualified name of the enumeration type
     */
    public String getEnumerationType();

    /**
     * @return the name of the constant
     */
    public String getEnumerationLiteral();
  }

}
