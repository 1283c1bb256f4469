package org.omg.cwm.objectmodel.relationships;

/**
 * Type-safe enumeration of the CWM AggregationKind literals of an association end.
 */
public class AggregationKindEnum implements AggregationKind {

    private AggregationKindEnum(String literalName) {
  this.literalName = literalName;
    }

    public String toString() {
  return literalName;
    }

    /**
     * Matching is exact and case-sensitive on the literal names; an unknown label throws
     * IllegalArgumentException and a null value throws NullPointerException.
     */
    public static AggregationKind forName(String value) {
  if (value.equals(AK_AGGREGATE.literalName)) {
      return AK_AGGREGATE;
  } else if (value.equals(AK_COMPOSITE.literalName)) {
      return AK_COMPOSITE;
  } else if (value.equals(AK_NONE.literalName)) {
      return AK_NONE;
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
     * Values of other AggregationKind types are equal when their literal text matches; any other
     * RefEnum must also have the same type name path.
     */
    public boolean equals(Object o) {
  if (o instanceof AggregationKindEnum) {
    return o == this;
  } else if (o instanceof AggregationKind) {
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

    public static final AggregationKindEnum AK_AGGREGATE = new AggregationKindEnum("ak_aggregate");
    public static final AggregationKindEnum AK_COMPOSITE = new AggregationKindEnum("ak_composite");
    public static final AggregationKindEnum AK_NONE = new AggregationKindEnum("ak_none");

    private static final java.util.List typeName;
    static {
  java.util.ArrayList temp = new java.util.ArrayList();
  temp.add("org"); temp.add("omg"); temp.add("cwm"); temp.add("objectmodel"); temp.add("Relationships"); temp.add("AggregationKind");
  typeName = java.util.Collections.unmodifiableList(temp);
    }
}
