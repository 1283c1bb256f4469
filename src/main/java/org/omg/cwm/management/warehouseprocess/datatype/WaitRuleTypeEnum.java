package org.omg.cwm.management.warehouseprocess.datatype;

/**
 * Type-safe enumeration of the warehouse process WaitRuleType literals; each literal exists once
 * per class loader.
 */
public class WaitRuleTypeEnum implements WaitRuleType {

    private WaitRuleTypeEnum(String literalName) {
  this.literalName = literalName;
    }

    public String toString() {
  return literalName;
    }

    /**
     * Matching is exact and case-sensitive on the literal names; an unknown label throws
     * IllegalArgumentException and a null value throws NullPointerException.
     */
    public static WaitRuleType forName(String value) {
  if (value.equals(WAIT_FOR_ALL.literalName)) {
      return WAIT_FOR_ALL;
  } else if (value.equals(WAIT_FOR_ANY.literalName)) {
      return WAIT_FOR_ANY;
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
     * Values of other WaitRuleType types are equal when their literal text matches; any other
     * RefEnum must also have the same type name path.
     */
    public boolean equals(Object o) {
  if (o instanceof WaitRuleTypeEnum) {
    return o == this;
  } else if (o instanceof WaitRuleType) {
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

    public static final WaitRuleTypeEnum WAIT_FOR_ALL = new WaitRuleTypeEnum("waitForAll");
    public static final WaitRuleTypeEnum WAIT_FOR_ANY = new WaitRuleTypeEnum("waitForAny");

    private static final java.util.List typeName;
    static {
  java.util.ArrayList temp = new java.util.ArrayList();
  temp.add("org"); temp.add("omg"); temp.add("cwm"); temp.add("management"); temp.add("WarehouseProcess"); temp.add("DataType"); temp.add("WaitRuleType");
  typeName = java.util.Collections.unmodifiableList(temp);
    }
}
