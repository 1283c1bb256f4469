package org.omg.cwm.objectmodel.core;

/**
 * Type-safe enumeration of the CWM ScopeKind literals (whether a feature belongs to each instance
 * or to its classifier).
 */
public class ScopeKindEnum implements ScopeKind {

    private ScopeKindEnum(String literalName) {
  this.literalName = literalName;
    }

    public String toString() {
  return literalName;
    }

    /**
     * Matching is exact and case-sensitive on the literal names; an unknown label throws
     * IllegalArgumentException and a null value throws NullPointerException.
     */
    public static ScopeKind forName(String value) {
  if (value.equals(SK_INSTANCE.literalName)) {
      return SK_INSTANCE;
  } else if (value.equals(SK_CLASSIFIER.literalName)) {
      return SK_CLASSIFIER;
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
     * Values of other ScopeKind types are equal when their literal text matches; any other
     * RefEnum must also have the same type name path.
     */
    public boolean equals(Object o) {
  if (o instanceof ScopeKindEnum) {
    return o == this;
  } else if (o instanceof ScopeKind) {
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

    public static final ScopeKindEnum SK_INSTANCE = new ScopeKindEnum("sk_instance");
    public static final ScopeKindEnum SK_CLASSIFIER = new ScopeKindEnum("sk_classifier");

    private static final java.util.List typeName;
    static {
  java.util.ArrayList temp = new java.util.ArrayList();
  temp.add("org"); temp.add("omg"); temp.add("cwm"); temp.add("objectmodel"); temp.add("Core"); temp.add("ScopeKind");
  typeName = java.util.Collections.unmodifiableList(temp);
    }
}
