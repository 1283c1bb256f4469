/*
 * Holds one named restriction as a name and value pair, with constants to use as names. Equality
 * and hashing use both name and value, but ordering uses only the name, so sorting a list groups
 * restrictions by name and two entries with the same name compare as zero whatever their values.
 */
package com.sap.ip.bi.sdk.dac.connector.impl;

/**
 * XMLA restriction names paired with a restriction value.
 *
 */
public class BIRestriction implements Comparable {
  /**
   * Each constant is meant for the name argument; the constructor does not check a name against
   * this list.
   */
  public static final String	CATALOG_NAME_S             = "CATALOG_NAME";
  public static final String	SCHEMA_NAME_S              = "SCHEMA_NAME";
  public static final String	CUBE_NAME_S                = "CUBE_NAME";
  public static final String	CUBE_TYPE_S                = "CUBE_TYPE";
  public static final String	TABLE_NAME_S               = "TABLE_NAME";
  public static final String	TABLE_TYPE_S               = "TABLE_TYPE";
  public static final String	FIELD_NAME_S               = "FIELD_NAME";
  public static final String	FIELD_TYPE_S               = "FIELD_TYPE";
  public static final String	DIMENSION_NAME_S           = "DIMENSION_NAME";
  public static final String	DIMENSION_UNIQUE_NAME_S    = "DIMENSION_UNIQUE_NAME";
  public static final String	HIERARCHY_NAME_S           = "HIERARCHY_NAME";
  public static final String	HIERARCHY_UNIQUE_NAME_S    = "HIERARCHY_UNIQUE_NAME";
  public static final String	LEVEL_NAME_S               = "LEVEL_NAME";
  public static final String	LEVEL_UNIQUE_NAME_S        = "LEVEL_UNIQUE_NAME";
  public static final String	LEVEL_NUMBER_S             = "LEVEL_NUMBER";
  public static final String	MEASURE_NAME_S             = "MEASURE_NAME";
  public static final String	MEASURE_UNIQUE_NAME_S      = "MEASURE_UNIQUE_NAME";
  public static final String	MEMBER_NAME_S              = "MEMBER_NAME";
  public static final String	MEMBER_UNIQUE_NAME_S       = "MEMBER_UNIQUE_NAME";
  public static final String	MEMBER_CAPTION_S           = "MEMBER_CAPTION";
  public static final String	MEMBER_TYPE_S              = "MEMBER_TYPE";
  public static final String	PROPERTY_NAME_S            = "PROPERTY_NAME";
  public static final String	PROPERTY_TYPE_S            = "PROPERTY_TYPE";
  public static final String	TREE_OP_S                  = "TREE_OP";
  public static final String	SET_NAME_S                 = "SET_NAME";
  public static final String	SCOPE_S                    = "SCOPE";
  public static final String	ACTION_NAME_S              = "ACTION_NAME";
  public static final String	ACTION_TYPE_S              = "ACTION_TYPE";
  public static final String	COORDINATE_S               = "COORDINATE";
  public static final String	COORDINATE_TYPE_S          = "COORDINATE_TYPE";

  /**
   * Both fields are public and mutable, so changing one after the object is stored as a hash key
   * changes hashCode and can hide it in that collection.
   */
  public String	name;
  public String	value;

  public BIRestriction(String iName, String iValue) {
    name=iName;
    value=iValue;
  }

  /**
   * Checks name first, then value, with String.equals, so matching is case-sensitive.
   */
  public boolean equals(Object obj) {
    BIRestriction br = (BIRestriction)obj;
    if(!(name.equals(br.name))) return false;
    if(!(value.equals(br.value))) return false;
    return true;
  }

  /**
   * A null field hashes as zero; for name "A" (hash 65) and value "B" (hash 66) the result is 31 *
   * 65 + 66 = 2081.
   */
  public int hashCode() {
    int h = (name == null) ? 0 : name.hashCode();
    return 31 * h + ((value == null) ? 0 : value.hashCode());
  }

  /**
   * Uses String.compareTo on names only, so "CATALOG_NAME" sorts before "CUBE_NAME".
   */
  public int compareTo(Object o) {
    BIRestriction other = (BIRestriction)o;
    return name.compareTo(other.name);
  }
}
