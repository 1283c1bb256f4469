package org.omg.cwm.management.warehouseprocess.datatype;

/**
 * Type-safe enumeration of the warehouse process DayOfWeek literals; each literal exists once per
 * class loader.
 */
public class DayOfWeekEnum implements DayOfWeek {

    private DayOfWeekEnum(String literalName) {
  this.literalName = literalName;
    }

    public String toString() {
  return literalName;
    }

    /**
     * Matching is exact and case-sensitive on the literal names; an unknown label throws
     * IllegalArgumentException and a null value throws NullPointerException.
     */
    public static DayOfWeek forName(String value) {
  if (value.equals(MONDAY.literalName)) {
      return MONDAY;
  } else if (value.equals(SATURDAY.literalName)) {
      return SATURDAY;
  } else if (value.equals(THURSDAY.literalName)) {
      return THURSDAY;
  } else if (value.equals(WEDNESDAY.literalName)) {
      return WEDNESDAY;
  } else if (value.equals(WORKING_DAY.literalName)) {
      return WORKING_DAY;
  } else if (value.equals(FRIDAY.literalName)) {
      return FRIDAY;
  } else if (value.equals(TUESDAY.literalName)) {
      return TUESDAY;
  } else if (value.equals(NONWORKING_DAY.literalName)) {
      return NONWORKING_DAY;
  } else if (value.equals(SUNDAY.literalName)) {
      return SUNDAY;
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
     * Values of other DayOfWeek types are equal when their literal text matches; any other
     * RefEnum must also have the same type name path.
     */
    public boolean equals(Object o) {
  if (o instanceof DayOfWeekEnum) {
    return o == this;
  } else if (o instanceof DayOfWeek) {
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

    public static final DayOfWeekEnum MONDAY = new DayOfWeekEnum("monday");
    public static final DayOfWeekEnum SATURDAY = new DayOfWeekEnum("saturday");
    public static final DayOfWeekEnum THURSDAY = new DayOfWeekEnum("thursday");
    public static final DayOfWeekEnum WEDNESDAY = new DayOfWeekEnum("wednesday");
    public static final DayOfWeekEnum WORKING_DAY = new DayOfWeekEnum("workingDay");
    public static final DayOfWeekEnum FRIDAY = new DayOfWeekEnum("friday");
    public static final DayOfWeekEnum TUESDAY = new DayOfWeekEnum("tuesday");
    public static final DayOfWeekEnum NONWORKING_DAY = new DayOfWeekEnum("nonworkingDay");
    public static final DayOfWeekEnum SUNDAY = new DayOfWeekEnum("sunday");

    private static final java.util.List typeName;
    static {
  java.util.ArrayList temp = new java.util.ArrayList();
  temp.add("org"); temp.add("omg"); temp.add("cwm"); temp.add("management"); temp.add("WarehouseProcess"); temp.add("DataType"); temp.add("DayOfWeek");
  typeName = java.util.Collections.unmodifiableList(temp);
    }
}
