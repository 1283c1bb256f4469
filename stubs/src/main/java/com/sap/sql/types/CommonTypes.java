/*
 * Stand-in for the outside SQL layer's (com.sap.sql) table of the JDBC types it supports: their
 * names, their default Java classes (as in the JDBC specification's mapping) and back, which
 * Java classes can be set into which type, and the kinds of each type.
 */
package com.sap.sql.types;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommonTypes {

  /** JDBC type to its default Java class. */
  private static final Map<Integer, Class> TYPE_TO_CLASS = new LinkedHashMap<Integer, Class>();
  /** Java class to its default JDBC type. */
  private static final Map<Class, Integer> CLASS_TO_TYPE = new LinkedHashMap<Class, Integer>();

  static {
    type(Types.CHAR, String.class);
    type(Types.VARCHAR, String.class);
    type(Types.LONGVARCHAR, String.class);
    type(Types.CLOB, Clob.class);
    type(Types.BINARY, byte[].class);
    type(Types.VARBINARY, byte[].class);
    type(Types.LONGVARBINARY, byte[].class);
    type(Types.BLOB, Blob.class);
    type(Types.BIT, boolean.class);
    type(Types.TINYINT, byte.class);
    type(Types.SMALLINT, short.class);
    type(Types.INTEGER, int.class);
    type(Types.BIGINT, long.class);
    type(Types.REAL, float.class);
    type(Types.FLOAT, double.class);
    type(Types.DOUBLE, double.class);
    type(Types.NUMERIC, BigDecimal.class);
    type(Types.DECIMAL, BigDecimal.class);
    type(Types.DATE, Date.class);
    type(Types.TIME, Time.class);
    type(Types.TIMESTAMP, Timestamp.class);

    map(String.class, Types.VARCHAR);
    map(byte[].class, Types.VARBINARY);
    map(boolean.class, Types.BIT);
    map(Boolean.class, Types.BIT);
    map(byte.class, Types.TINYINT);
    map(Byte.class, Types.TINYINT);
    map(short.class, Types.SMALLINT);
    map(Short.class, Types.SMALLINT);
    map(int.class, Types.INTEGER);
    map(Integer.class, Types.INTEGER);
    map(long.class, Types.BIGINT);
    map(Long.class, Types.BIGINT);
    map(float.class, Types.REAL);
    map(Float.class, Types.REAL);
    map(double.class, Types.DOUBLE);
    map(Double.class, Types.DOUBLE);
    map(BigDecimal.class, Types.DECIMAL);
    map(Date.class, Types.DATE);
    map(Time.class, Types.TIME);
    map(Timestamp.class, Types.TIMESTAMP);
    map(Blob.class, Types.BLOB);
    map(Clob.class, Types.CLOB);
  }

  private static void type(int jdbcType, Class javaClass) {
    TYPE_TO_CLASS.put(jdbcType, javaClass);
  }

  private static void map(Class javaClass, int jdbcType) {
    CLASS_TO_TYPE.put(javaClass, jdbcType);
  }

  /** The default JDBC type of a Java class, 0 if it has none. */
  public static int defaultMapping(Class javaClass) {
    Integer jdbcType = CLASS_TO_TYPE.get(javaClass);
    return jdbcType == null ? 0 : jdbcType;
  }

  /** The default Java class of a JDBC type, null for a type not supported. */
  public static Class defaultMapping(int jdbcType) {
    return TYPE_TO_CLASS.get(jdbcType);
  }

  /**
   * The JDBC types a value of the class can be set into: those whose default class is the class
   * (a wrapper counts as its primitive) or a supertype of it.
   */
  public static int[] setableFrom(Class javaClass) {
    Integer own = CLASS_TO_TYPE.get(javaClass);
    Class base = own == null ? javaClass : TYPE_TO_CLASS.get(own);
    List<Integer> types = new ArrayList<Integer>();
    for (Map.Entry<Integer, Class> e : TYPE_TO_CLASS.entrySet()) {
      if (e.getValue().isAssignableFrom(base)) {
        types.add(e.getKey());
      }
    }
    int[] result = new int[types.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = types.get(i);
    }
    return result;
  }

  /** The name of a JDBC type's constant in java.sql.Types, or its number if it has none. */
  public static String getJdbcTypeName(int jdbcType) {
    for (Field f : Types.class.getFields()) {
      try {
        if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class && f.getInt(null) == jdbcType) {
          return f.getName();
        }
      } catch (IllegalAccessException e) {
        break;
      }
    }
    return String.valueOf(jdbcType);
  }

  public static boolean isCharacterLike(int jdbcType) {
    return jdbcType == Types.CHAR || jdbcType == Types.VARCHAR || jdbcType == Types.LONGVARCHAR
        || jdbcType == Types.CLOB;
  }

  public static boolean isNumeric(int jdbcType) {
    switch (jdbcType) {
      case Types.BIT:
      case Types.TINYINT:
      case Types.SMALLINT:
      case Types.INTEGER:
      case Types.BIGINT:
      case Types.REAL:
      case Types.FLOAT:
      case Types.DOUBLE:
      case Types.NUMERIC:
      case Types.DECIMAL:
        return true;
      default:
        return false;
    }
  }

  /** Whether values of the type can be compared, ordered, grouped: not long or large objects. */
  public static boolean isComparable(int jdbcType) {
    return TYPE_TO_CLASS.containsKey(jdbcType) && jdbcType != Types.LONGVARCHAR && jdbcType != Types.LONGVARBINARY
        && jdbcType != Types.BLOB && jdbcType != Types.CLOB;
  }
}
