/*
 * Provides the five fixed visibility literals as singleton instances, each identified by its
 * lowercase literal name. forName maps a name back to its instance, and readResolve uses it so
 * that deserialization returns the existing constant instead of a new copy. equals accepts other
 * VisibilityKind implementations, or any RefEnum with the same type name path and literal.
 */
package org.omg.cwm.objectmodel.core;

public class VisibilityKindEnum implements VisibilityKind {

    private VisibilityKindEnum(String literalName) {
  this.literalName = literalName;
    }

    public String toString() {
  return literalName;
    }

    /**
     * The match is exact and case-sensitive. A label such as "VK_PUBLIC" throws
     * IllegalArgumentException, and a null value throws NullPointerException at the first equals
     * call.
     */
    public static VisibilityKind forName(String value) {
  if (value.equals(VK_PACKAGE.literalName)) {
      return VK_PACKAGE;
  } else if (value.equals(VK_PROTECTED.literalName)) {
      return VK_PROTECTED;
  } else if (value.equals(VK_NOTAPPLICABLE.literalName)) {
      return VK_NOTAPPLICABLE;
  } else if (value.equals(VK_PRIVATE.literalName)) {
      return VK_PRIVATE;
  } else if (value.equals(VK_PUBLIC.literalName)) {
      return VK_PUBLIC;
  } else {
    throw new IllegalArgumentException("This enumeration label is not defined: " + value);
  }
    }

    public java.util.List refTypeName() {
  return typeName;
    }

    public int hashCode() {
  return literalName.hashCode();
    }

    /**
     * Instances of this class compare by identity, which holds because readResolve keeps one
     * instance per literal. Other VisibilityKind objects compare by their string form, and other
     * RefEnums by type name and string form.
     */
    public boolean equals(Object o) {
  if (o instanceof VisibilityKindEnum) {
    return o == this;
  } else if (o instanceof VisibilityKind) {
    return o.toString().equals(literalName);
  } else if ((o instanceof javax.jmi.reflect.RefEnum) &&
       ((javax.jmi.reflect.RefEnum)o).refTypeName().equals(typeName) &&
       o.toString().equals(literalName)) {
    return true;
  } else {
    return false;
  }
    }

    /**
     * Replaces a deserialized instance with the matching constant. An unknown literal surfaces as
     * InvalidObjectException.
     */
    protected Object readResolve() throws java.io.ObjectStreamException {
  try {
    return forName(literalName);
  } catch (java.lang.IllegalArgumentException iae) {
    throw new java.io.InvalidObjectException(iae.getMessage());
  }
    }

    private final String literalName;

    /** This modelelement is visible to its own and nested namespaces.
      */
    public static final VisibilityKindEnum VK_PACKAGE = new VisibilityKindEnum("vk_package");
    /** This modelelement is visible only by classes declared in descendants of the owner.
      */
    public static final VisibilityKindEnum VK_PROTECTED = new VisibilityKindEnum("vk_protected");
    /** This modelelement has no visibility.
      */
    public static final VisibilityKindEnum VK_NOTAPPLICABLE = new VisibilityKindEnum("vk_notapplicable");
    /** This modelelement is visible only by classes nested in its owner.
      */
    public static final VisibilityKindEnum VK_PRIVATE = new VisibilityKindEnum("vk_private");
    /** This modelelement is visible by classes which can see its owner.
      */
    public static final VisibilityKindEnum VK_PUBLIC = new VisibilityKindEnum("vk_public");

    /**
     * The qualified type name as path segments, returned by refTypeName and compared in equals. It
     * is wrapped as unmodifiable, so callers cannot change it.
     */
    private static final java.util.List typeName;
    static {
  java.util.ArrayList temp = new java.util.ArrayList();
  temp.add("org"); temp.add("omg"); temp.add("cwm"); temp.add("objectmodel"); temp.add("Core"); temp.add("VisibilityKind"); 
  typeName = java.util.Collections.unmodifiableList(temp);
    }
}
