package com.sap.engine.services.orpersistence.model.ormappingmodel;

public interface Column {

  /**
   * Values are the int codes from java.sql.Types, so compare against those constants, never
   * against names or ordinals.
   */
  public int    getJdbcType();             // as one of the constants from java.sql.Types class
                                           // (CHAR, VARCHAR, DATE, DOUBLE etc.).
  public Table  getTable();                // database table which contains this column
  public String getColumnName();
  public boolean isNullable();
  /**
   * Links the column back to the field mapped onto it.
   */
  public SinglePersistentField getSinglePersistentField();
  
  public boolean isInsertable();
  public boolean isUpdatable();
  public boolean isUnique();
  public String  getColumnDefinition();    // specific SQL column type used to create the table
  /**
   * Zero means no length was given, so zero must be read as "unset" and not as an empty column.
   */
  public int     getLength();              // N != 0 - column length; if inapropriate - leave 0
  /**
   * Zero means unset, which callers must treat as missing for DECIMAL and NUMERIC columns.
   */
  public int     getPrecision();           // N != 0 - column decimal precision; if inapropriate -
                                           // leave 0. Should not be 0 for DECIMAL and NUMERIC columns.
  public int     getScale();
}
