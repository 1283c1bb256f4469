package com.sap.engine.lib.descriptors.persistent;

import java.io.Serializable;

/**
 * The vendor of the database the beans are mapped to.
 */
public class Name implements Serializable  {

  public static final String _DB2_UDB = "DB2_UDB";
  public static final String _ORACLE = "ORACLE";
  public static final String _DB2_UDB_AS400 = "DB2_UDB_AS400";
  public static final String _MS_SQL_SERVER = "MS_SQL_SERVER";
  public static final String _SAPDB = "SAPDB";
  public static final String _DB2_UDB_OS390 = "DB2_UDB_OS390";
  public static final String _SYBASE = "SYBASE";

  public static final Name DB2_UDB = new Name(_DB2_UDB);
  public static final Name ORACLE = new Name(_ORACLE);
  public static final Name DB2_UDB_AS400 = new Name(_DB2_UDB_AS400);
  public static final Name MS_SQL_SERVER = new Name(_MS_SQL_SERVER);
  public static final Name SAPDB = new Name(_SAPDB);
  public static final Name DB2_UDB_OS390 = new Name(_DB2_UDB_OS390);
  public static final Name SYBASE = new Name(_SYBASE);

  protected String _value;

  /**
   * Null or any other string throws IllegalArgumentException.
   */
  public Name(String arg) {
    if (_DB2_UDB.equals(arg)) {
      _value = arg;
      return;
    }
    if (_ORACLE.equals(arg)) {
      _value = arg;
      return;
    }
    if (_DB2_UDB_AS400.equals(arg)) {
      _value = arg;
      return;
    }
    if (_MS_SQL_SERVER.equals(arg)) {
      _value = arg;
      return;
    }
    if (_SAPDB.equals(arg)) {
      _value = arg;
      return;
    }
    if (_DB2_UDB_OS390.equals(arg)) {
      _value = arg;
      return;
    }
    if (_SYBASE.equals(arg)) {
      _value = arg;
      return;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");
  }

  public String getValue() {
    return _value;
  }

  public static Name fromValue(String arg) {
    if (_DB2_UDB.equals(arg)) {
      return DB2_UDB;
    }
    if (_ORACLE.equals(arg)) {
      return ORACLE;
    }
    if (_DB2_UDB_AS400.equals(arg)) {
      return DB2_UDB_AS400;
    }
    if (_MS_SQL_SERVER.equals(arg)) {
      return MS_SQL_SERVER;
    }
    if (_SAPDB.equals(arg)) {
      return SAPDB;
    }
    if (_DB2_UDB_OS390.equals(arg)) {
      return DB2_UDB_OS390;
    }
    if (_SYBASE.equals(arg)) {
      return SYBASE;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");
  }

  public static Name fromString(String arg) {
    if (_DB2_UDB.equals(arg)) {
      return DB2_UDB;
    }
    if (_ORACLE.equals(arg)) {
      return ORACLE;
    }
    if (_DB2_UDB_AS400.equals(arg)) {
      return DB2_UDB_AS400;
    }
    if (_MS_SQL_SERVER.equals(arg)) {
      return MS_SQL_SERVER;
    }
    if (_SAPDB.equals(arg)) {
      return SAPDB;
    }
    if (_DB2_UDB_OS390.equals(arg)) {
      return DB2_UDB_OS390;
    }
    if (_SYBASE.equals(arg)) {
      return SYBASE;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + arg + "] passed.");
  }

  public String toString() {
    return _value;
  }

  /**
   * Equal when the string values match.
   */
  public boolean equals(Object obj) {
    return obj instanceof Name && _value.equals(((Name) obj)._value);
  }

  public int hashCode() {
    return _value.hashCode();
  }
}
