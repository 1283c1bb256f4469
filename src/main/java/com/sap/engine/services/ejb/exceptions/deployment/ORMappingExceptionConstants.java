/*
 * Holds string message IDs for object-relational mapping checks on tables, columns, JDBC types and
 * primary and foreign keys, as constants that any implementing or referring class can use.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

public interface ORMappingExceptionConstants {
	
  public static final String TABLE_DOES_NOT_EXIST = "ejb_2000";
  public static final String SQL_EXCEPTION = "ejb_2001";
  public static final String PK_COLUMNS_CNT = "ejb_2002";
  public static final String UNKNOWN_PK_CNT = "ejb_2003";
  public static final String PK_COLUMN = "ejb_2004";
  public static final String COLUMN_DOES_NOT_EXIST = "ejb_2005";
  public static final String INCORRECT_JDBC_TYPE = "ejb_2006";
  /**
   * ejb_2018 is listed here beside INCORRECT_JDBC_TYPE, though its number comes after the others,
   * which end at ejb_2012.
   */
  public static final String INCORRECT_JDBC_TYPE_FOR_FK = "ejb_2018";
  public static final String NOT_PK_COLUMN = "ejb_2007";
  public static final String M2M_CNT = "ejb_2008";
  public static final String PK_FK_CNT = "ejb_2009";
  public static final String NOT_FK_TYPE = "ejb_2010";
  public static final String NOT_PK_TYPE = "ejb_2011";
  public static final String PK_PK_TYPE = "ejb_2012";
}
