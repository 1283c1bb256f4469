package com.sap.ip.bi.sdk.dac.connector.olap.schema;

import java.util.HashMap;
import java.util.Map;

/**
 * Each type is a singleton.
 * It has an identifiable name and the ability to compare with another type.
 */
public class SchemaType {

  // must be initialized before the type constants below are created
  private static Map types = new HashMap();
  private static int global = 0;

  /**
   * Registers the type in the shared map by name. A second type with the same name replaces the
   * first entry but still takes its own rank.
   */
  public SchemaType(String name) {
    this.name = name;
    types.put(name,this);
    // Ranks start at 1 and follow creation order. CATALOG is 1 and SAPVARIABLE is 15, so the order
    // of the constants below sets the result of has.
    global++;
    local = global;
  }

  public String toString() {
    return name;
  }

  /**
   * Compares only against a type name string. A SchemaType argument is not matched by this method,
   * so comparisons between types elsewhere use reference identity.
   */
  public boolean equals(String type) {
    return this.name != null && this.name.equals(type);
  }

  /**
   * Compare this type with another type.
   * This type has the specified type if the other type is null
   * or this type was not created before the other type.
   * @param other the other type to compare with this type to find a hierarchy relationship
   * @return whether this type has the other type
   */
  public boolean has(SchemaType other) {
    // This is true when this type ranks at or after the other. For example, LEVEL has CUBE because
    // 7 >= 3. UNDEFINED and SAPVARIABLE come last, so they have every other type.
    return (other == null || this.local >= other.local);
  }
  
  public static final SchemaType CATALOG                      = new SchemaType("CATALOG");
  public static final SchemaType SCHEMA                       = new SchemaType("SCHEMA");
  public static final SchemaType CUBE                         = new SchemaType("CUBE");
  public static final SchemaType DIMENSION                    = new SchemaType("DIMENSION");
  public static final SchemaType CUBEDIMENSIONASSOCIATION     = new SchemaType("CUBEDIMENSIONASSOCIATION");

  public static final SchemaType HIERARCHY                    = new SchemaType("HIERARCHY");
  public static final SchemaType LEVEL                        = new SchemaType("LEVEL");
  public static final SchemaType MEMBER                       = new SchemaType("MEMBER");
  public static final SchemaType HIERARCHYLEVELASSOCIATION    = new SchemaType("HIERARCHYLEVELASSOCIATION");
  public static final SchemaType LEVELMEMBERASSOCIATION       = new SchemaType("LEVELMEMBERASSOCIATION");

  /**
   * Adding a constant in the middle shifts the ranks of everything after it. That changes the
   * result of has.
   */
  public static final SchemaType MEASURE                      = new SchemaType("MEASURE");
  public static final SchemaType TAGGEDVALUE                  = new SchemaType("TAGGEDVALUE");
  public static final SchemaType ATTRIBUTE                    = new SchemaType("ATTRIBUTE");
  public static final SchemaType UNDEFINED                    = new SchemaType("UNDEFINED");
  public static final SchemaType SAPVARIABLE                  = new SchemaType("SAPVARIABLE");

  private final String name;
  private final int local;

}
