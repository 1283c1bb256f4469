/*
 * Holds the int SQL type codes used by attributes. Every constant except PERSISTABLE has the same
 * value as the java.sql.Types constant of the same name.
 */
package com.sap.engine.messaging.impl.util.persistence;

public class Types {

  public static final int INTEGER = 4;
  public static final int CHAR = 1;
  public static final int VARCHAR = 12;
  public static final int DATE = 91;
  public static final int TIMESTAMP = 93;
  public static final int JAVA_OBJECT = 2000;
  public static final int BLOB = 2004;
  public static final int CLOB = 2005;
  public static final int BOOLEAN = 16;
  public static final int PERSISTABLE = 4242;
  public static final int ARRAY = 2003;

  /**
   * The constructor is private, so the class only serves as a holder of constants.
   */
  private Types() {
  }

}
