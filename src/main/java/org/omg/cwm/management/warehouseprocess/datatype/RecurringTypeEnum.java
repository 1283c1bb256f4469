package org.omg.cwm.management.warehouseprocess.datatype;

/**
 * Type-safe enumeration of the warehouse process RecurringType literals; each literal exists once
 * per class loader.
 */
public class RecurringTypeEnum implements RecurringType {

    private RecurringTypeEnum(String literalName) {
  this.literalName = literalName;
    }

    public String toString() {
  return literalName;
    }

    /**
     * Matching is exact and case-sensitive on the literal names; an unknown label throws
     * IllegalArgumentException and a null value throws NullPointerException.
     */
    public static RecurringType forName(String value) {
  if (value.equals(EVERY_WEEK.literalName)) {
      return EVERY_WEEK;
  } else if (value.equals(EVERY_DAY.literalName)) {
      return EVERY_DAY;
  } else if (value.equals(EVERY_YEAR.literalName)) {
      return EVERY_YEAR;
  } else if (value.equals(EVERY_MONTH.literalName)) {
      return EVERY_MONTH;
  } else if (value.equals(EVERY_HOUR.literalName)) {
      return EVERY_HOUR;
  } else if (value.equals(EVERY_MINUTE.literalName)) {
      return EVERY_MINUTE;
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
     * Values of other RecurringType types are equal when their literal text matches; any other
     * RefEnum must also have the same type name path.
     */
    public boolean equals(Object o) {
  if (o instanceof RecurringTypeEnum) {
    return o == this;
  } else if (o instanceof RecurringType) {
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

    public static final RecurringTypeEnum EVERY_WEEK = new RecurringTypeEnum("everyWeek");
    public static final RecurringTypeEnum EVERY_DAY = new RecurringTypeEnum("everyDay");
    public static final RecurringTypeEnum EVERY_YEAR = new RecurringTypeEnum("everyYear");
    public static final RecurringTypeEnum EVERY_MONTH = new RecurringTypeEnum("everyMonth");
    public static final RecurringTypeEnum EVERY_HOUR = new RecurringTypeEnum("everyHour");
    public static final RecurringTypeEnum EVERY_MINUTE = new RecurringTypeEnum("everyMinute");

    private static final java.util.List typeName;
    static {
  java.util.ArrayList temp = new java.util.ArrayList();
  temp.add("org"); temp.add("omg"); temp.add("cwm"); temp.add("management"); temp.add("WarehouseProcess"); temp.add("DataType"); temp.add("RecurringType");
  typeName = java.util.Collections.unmodifiableList(temp);
    }
}
