package org.omg.cwm.objectmodel.core;

/**
 * Type-safe enumeration of the CWM OrderingKind literals (whether the values of a feature are
 * ordered).
 */
public class OrderingKindEnum implements OrderingKind {

    private OrderingKindEnum(String literalName) {
  this.literalName = literalName;
    }

    public String toString() {
  return literalName;
    }

    /**
     * Matching is exact and case-sensitive on the literal names; an unknown label throws
     * IllegalArgumentException and a null value throws NullPointerException.
     */
    public static OrderingKind forName(String value) {
  if (value.equals(OK_UNORDERED.literalName)) {
      return OK_UNORDERED;
  } else if (value.equals(OK_ORDERED.literalName)) {
      return OK_ORDERED;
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
     * Values of other OrderingKind types are equal when their literal text matches; any other
     * RefEnum must also have the same type name path.
     */
    public boolean equals(Object o) {
  if (o instanceof OrderingKindEnum) {
    return o == this;
  } else if (o instanceof OrderingKind) {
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

    public static final OrderingKindEnum OK_UNORDERED = new OrderingKindEnum("ok_unordered");
    public static final OrderingKindEnum OK_ORDERED = new OrderingKindEnum("ok_ordered");

    private static final java.util.List typeName;
    static {
  java.util.ArrayList temp = new java.util.ArrayList();
  temp.add("org"); temp.add("omg"); temp.add("cwm"); temp.add("objectmodel"); temp.add("Core"); temp.add("OrderingKind");
  typeName = java.util.Collections.unmodifiableList(temp);
    }
}
