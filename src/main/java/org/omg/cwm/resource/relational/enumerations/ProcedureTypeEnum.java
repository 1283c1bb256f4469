package org.omg.cwm.resource.relational.enumerations;

/**
 * Type-safe enumeration of the relational ProcedureType literals; each literal exists once per
 * class loader.
 */
public class ProcedureTypeEnum implements ProcedureType {

    private ProcedureTypeEnum(String literalName) {
  this.literalName = literalName;
    }

    public String toString() {
  return literalName;
    }

    /**
     * Matching is exact and case-sensitive on the literal names; an unknown label throws
     * IllegalArgumentException and a null value throws NullPointerException.
     */
    public static ProcedureType forName(String value) {
  if (value.equals(PROCEDURE.literalName)) {
      return PROCEDURE;
  } else if (value.equals(FUNCTION.literalName)) {
      return FUNCTION;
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
     * Values of other ProcedureType types are equal when their literal text matches; any other
     * RefEnum must also have the same type name path.
     */
    public boolean equals(Object o) {
  if (o instanceof ProcedureTypeEnum) {
    return o == this;
  } else if (o instanceof ProcedureType) {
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

    public static final ProcedureTypeEnum PROCEDURE = new ProcedureTypeEnum("procedure");
    public static final ProcedureTypeEnum FUNCTION = new ProcedureTypeEnum("function");

    private static final java.util.List typeName;
    static {
  java.util.ArrayList temp = new java.util.ArrayList();
  temp.add("org"); temp.add("omg"); temp.add("cwm"); temp.add("resource"); temp.add("Relational"); temp.add("Enumerations"); temp.add("ProcedureType");
  typeName = java.util.Collections.unmodifiableList(temp);
    }
}
