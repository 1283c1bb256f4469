package org.omg.cwm.objectmodel.core;

/**
 * Type-safe enumeration of the CWM ChangeableKind literals (whether a feature's value may change).
 */
public class ChangeableKindEnum implements ChangeableKind {

    private ChangeableKindEnum(String literalName) {
  this.literalName = literalName;
    }

    public String toString() {
  return literalName;
    }

    /**
     * Matching is exact and case-sensitive on the literal names; an unknown label throws
     * IllegalArgumentException and a null value throws NullPointerException.
     */
    public static ChangeableKind forName(String value) {
  if (value.equals(CK_FROZEN.literalName)) {
      return CK_FROZEN;
  } else if (value.equals(CK_ADD_ONLY.literalName)) {
      return CK_ADD_ONLY;
  } else if (value.equals(CK_CHANGEABLE.literalName)) {
      return CK_CHANGEABLE;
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
     * Values of other ChangeableKind types are equal when their literal text matches; any other
     * RefEnum must also have the same type name path.
     */
    public boolean equals(Object o) {
  if (o instanceof ChangeableKindEnum) {
    return o == this;
  } else if (o instanceof ChangeableKind) {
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
     * Replaces a deserialised copy with the canonical constant so that identity comparison in
     * equals keeps working; an unknown literal becomes InvalidObjectException.
     */
    protected Object readResolve() throws java.io.ObjectStreamException {
  try {
    return forName(literalName);
  } catch (java.lang.IllegalArgumentException iae) {
    throw new java.io.InvalidObjectException(iae.getMessage());
  }
    }

    private final String literalName;

    public static final ChangeableKindEnum CK_FROZEN = new ChangeableKindEnum("ck_frozen");
    public static final ChangeableKindEnum CK_ADD_ONLY = new ChangeableKindEnum("ck_addOnly");
    public static final ChangeableKindEnum CK_CHANGEABLE = new ChangeableKindEnum("ck_changeable");

    private static final java.util.List typeName;
    static {
  java.util.ArrayList temp = new java.util.ArrayList();
  temp.add("org"); temp.add("omg"); temp.add("cwm"); temp.add("objectmodel"); temp.add("Core"); temp.add("ChangeableKind");
  typeName = java.util.Collections.unmodifiableList(temp);
    }
}
