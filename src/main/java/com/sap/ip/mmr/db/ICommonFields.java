package com.sap.ip.mmr.db;

/**
 * Interface of the commonly used database fields
 *
 */
public interface ICommonFields
{

  // (MOF) Objects
  /** name of database SID field */
  public static final String SID_NAME = "SID";
  /** database type of SID field (integer) */
  public static final int SID_TYPE = 4;
  /** max. length of SIDs in characters */
  public static final int SID_SIZE = 10;

  /** name of database workspace field */
  public static final String WORKSPACE_NAME = "WORKSPACE";
  /** database type of workspace field (integer) */
  public static final int WORKSPACE_TYPE = 4;
  /** max. length of workspace number in characters */
  public static final int WORKSPACE_SIZE = 10;

  /** name of database MOFID field */
  public static final String MOFID_NAME = "MOFID";
  /** database type of MOFID field (char) */
  public static final int MOFID_TYPE = 0;
  /** max. length of MOFIDs in characters */
  public static final int MOFID_SIZE = 32;

  /** name of database ObjectType field */
  public static final String OBJTYPE_NAME = "OBJTYPE";
  /** database type of ObjectType field (integer) */
  public static final int OBJTYPE_TYPE = 4;
  /** max. length of ObjectType id in characters */
  public static final int OBJTYPE_SIZE = 10;

  /** name of database QualifiedName field */
  public static final String QUALIFIEDNAME_NAME = "QUALNAME";
  /** database type of QualifiedName field (varchar) */
  public static final int QUALIFIEDNAME_TYPE = 1;
  /** max. length of QualifiedName in characters */
  public static final int QUALIFIEDNAME_SIZE = 256;

  /** name of ObjectXML field */
  public static final String OBJXML_NAME = "OBJXML";
  /** database type of ObjectXML field (clob) */
  public static final int OBJXML_TYPE = 6;
  /** max. length of ObjectXML in byte */
  public static final int OBJXML_SIZE = 0;

  /** name of Serialized Object field */
  public static final String OBJSER_NAME = "OBJSER";
  /** database type of Serialized Object field (blob) */
  public static final int OBJSER_TYPE = 7;
  /** max. length of Serialized Object in byte */
  public static final int OBJSER_SIZE = 0;

  /** database type of Boolean fields */
  public static final int BOOLEAN_TYPE = 8;
  /** max. length of Boolean fields */
  public static final int BOOLEAN_SIZE = 1;

  /** database type of integer field */
  public static final int INTEGER_TYPE = 4;
  /** max. length of integer in characters */
  public static final int INTEGER_SIZE = 10;

  /** name of Language field */
  public static final String LANGUAGE_NAME = "LANGUAGE";
  /** database type of Language field (char) */
  public static final int LANGUAGE_TYPE = 0;
  /** max. length of Language in characters */
  public static final int LANGUAGE_SIZE = 2;

  /** name of Country field */
  public static final String COUNTRY_NAME = "COUNTRY";
  /** database type of Country field (char) */
  public static final int COUNTRY_TYPE = 0;
  /** max. length of Country in characters */
  public static final int COUNTRY_SIZE = 2;

  /** name of Locale Variant field */
  public static final String LOCALE_VARIANT_NAME = "LOCALEV";
  /** database type of Locale Variant field (varchar) */
  public static final int LOCALE_VARIANT_TYPE = 1;
  /** max. length of locale variants in characters */
  public static final int LOCALE_VARIANT_SIZE = 32;

  /** name of Hierarchy field (same as table QulifiedName) */
  public static final String HIERARCHY_NAME = "QUALNAME";
  /** database type of Hierarchy field (varchar) */
  public static final int HIERARCHY_TYPE = 1;
  /** max. length of hierarchy in characters */
  public static final int HIERARCHY_SIZE = 256;

  /** name of Java Class Name field */
  public static final String CLASSNAME_NAME = "CLASSNAME";
  /** database type of Java Class Name field (integer) */
  public static final int CLASSNAME_TYPE = 4;
  /** max. length of Java Class Name in characters */
  public static final int CLASSNAME_SIZE = 10;

  /** name of Class Data field */
  public static final String CLASSDATA_NAME = "CLASSDATA";
  /** database type of Class Data field (blob) */
  public static final int CLASSDATA_TYPE = 7;
  /** max. length of Class Data in byte */
  public static final int CLASSDATA_SIZE = 0;

  /** name of deploy unit name field */
  public static final String DEPLOYUNITNAME_NAME = "DEPLOYUNITNAME";
  /** database type of deploy unit name field (integer) */
  public static final int DEPLOYUNITNAME_TYPE = 4;
  /** max. length of deploy unit name in characters */
  public static final int DEPLOYUNITNAME_SIZE = 10;
} // ICommonFields
