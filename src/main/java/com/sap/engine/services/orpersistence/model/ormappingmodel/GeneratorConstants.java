package com.sap.engine.services.orpersistence.model.ormappingmodel;

import java.sql.Types;

public final class GeneratorConstants {
  public final static int DEFAULT_INITIAL_VALUE     = 0;
  public final static int DEFAULT_ALLOCATION_SIZE   = 50;
  /**
   * The key column holds generator names, so it is character typed.
   */
  public final static int DEFAULT_PK_COLUMN_TYPE    = Types.VARCHAR;    // varchar for the default table name
  public final static String DEFAULT_PK_COLUMN_NAME = "GEN_KEY";        // generic key names column name
  /**
   * Generated values can grow past the int range, hence BIGINT.
   */
  public final static int DEFAULT_VALUE_COLUMN_TYPE = Types.BIGINT;     // bigint for the generated values
  public final static String DEFAULT_VALUE_COLUMN_NAME = "GEN_VALUE";   // generic values column name


  /**
   * Null means the generator table is created in no explicit schema.
   */
  public final static String NO_SCHEMA = null;
  /**
   * Table used when a table generator names no table.
   */
  public final static String DEFAULT_GENERATOR_TABLE_NAME = "TMP_SEQUENCE";


  /**
  *ensure the class is never instantiated
   **/
  private GeneratorConstants() {}
}
