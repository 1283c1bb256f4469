package org.omg.cwm.resource.relational.enumerations;

/**
 * Type-safe enumeration of the relational ReferentialRuleType literals; each literal exists once
 * per class loader.
 */
public class ReferentialRuleTypeEnum implements ReferentialRuleType {

    private ReferentialRuleTypeEnum(String literalName) {
  this.literalName = literalName;
    }

    public String toString() {
  return literalName;
    }

    /**
     * Matching is exact and case-sensitive on the literal names; an unknown label throws
     * IllegalArgumentException and a null value throws NullPointerException.
     */
    public static ReferentialRuleType forName(String value) {
  if (value.equals(IMPORTED_KEY_SET_DEFAULT.literalName)) {
      return IMPORTED_KEY_SET_DEFAULT;
  } else if (value.equals(IMPORTED_KEY_NO_ACTION.literalName)) {
      return IMPORTED_KEY_NO_ACTION;
  } else if (value.equals(IMPORTED_KEY_CASCADE.literalName)) {
      return IMPORTED_KEY_CASCADE;
  } else if (value.equals(IMPORTED_KEY_SET_NULL.literalName)) {
      return IMPORTED_KEY_SET_NULL;
  } else if (value.equals(IMPORTED_KEY_RESTRICT.literalName)) {
      return IMPORTED_KEY_RESTRICT;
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
     * Values of other ReferentialRuleType types are equal when their literal text matches; any other
     * RefEnum must also have the same type name path.
     */
    public boolean equals(Object o) {
  if (o instanceof ReferentialRuleTypeEnum) {
    return o == this;
  } else if (o instanceof ReferentialRuleType) {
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

    public static final ReferentialRuleTypeEnum IMPORTED_KEY_SET_DEFAULT = new ReferentialRuleTypeEnum("importedKeySetDefault");
    public static final ReferentialRuleTypeEnum IMPORTED_KEY_NO_ACTION = new ReferentialRuleTypeEnum("importedKeyNoAction");
    public static final ReferentialRuleTypeEnum IMPORTED_KEY_CASCADE = new ReferentialRuleTypeEnum("importedKeyCascade");
    public static final ReferentialRuleTypeEnum IMPORTED_KEY_SET_NULL = new ReferentialRuleTypeEnum("importedKeySetNull");
    public static final ReferentialRuleTypeEnum IMPORTED_KEY_RESTRICT = new ReferentialRuleTypeEnum("importedKeyRestrict");

    private static final java.util.List typeName;
    static {
  java.util.ArrayList temp = new java.util.ArrayList();
  temp.add("org"); temp.add("omg"); temp.add("cwm"); temp.add("resource"); temp.add("Relational"); temp.add("Enumerations"); temp.add("ReferentialRuleType");
  typeName = java.util.Collections.unmodifiableList(temp);
    }
}
