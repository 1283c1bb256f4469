package com.sap.engine.services.wsrm.main.db;

/**
 * Column names, table names and prepared SQL for the WS-RM persistence tables. The handlers read
 * result columns by these names, so renaming a constant's value must match the schema.
 */
public class SQLContants {
  /** ID column of tables BC_WSRM_SEQUENCE and BC_WSRM_MSG_ID */
  public static final String DB_COLUMN_ID = "ID";

  /** MON_ID column of table BC_WSRM_MSG_ID */
  public static final String DB_COLUMN_MON_ID = "MON_ID";

  /** DIRECTION column of tables BC_WSRM_SEQUENCE and BC_MSG */
  public static final String DB_COLUMN_DIRECTION = "DIRECTION";

  /** LOG_SEQ_ID column of table BC_WSRM_SEQUENCE */
  public static final String DB_COLUMN_LOG_SEQ_ID = "LOG_SEQ_ID";

  /** LOGICAL_ID column of table BC_WSRM_SEQ_MAP */
  public static final String DB_COLUMN_LOGICAL_ID = "LOGICAL_ID";

  /** TECHNICAL_ID column of table BC_WSRM_SEQ_MAP */
  public static final String DB_COLUMN_TECHNICAL_ID = "TECHNICAL_ID";

  /** START_TIME column of table BC_WSRM_SEQUENCE */
  public static final String DB_COLUMN_START_TIME = "START_TIME";

  /** EXPIRE_TIME column of table BC_WSRM_SEQUENCE */
  public static final String DB_COLUMN_EXPIRE_TIME = "EXPIRE_TIME";

  /** CUR_MSG_NUM column of table BC_WSRM_SEQUENCE */
  public static final String DB_COLUMN_CUR_MSG_NUM = "CUR_MSG_NUM";

  /** LAST_MSG_NUM column of table BC_WSRM_SEQUENCE */
  public static final String DB_COLUMN_LAST_MSG_NUM = "LAST_MSG_NUM";

  /** ACKS_TO column of table BC_WSRM_SEQUENCE */
  public static final String DB_COLUMN_ACKS_TO = "ACKS_TO";

  /** TERM_TO column of table BC_WSRM_SEQUENCE */
  public static final String DB_COLUMN_TERM_TO = "TERM_TO";

  /** ACK_RANGES column of table BC_WSRM_SEQUENCE */
  public static final String DB_COLUMN_ACK_RANGES = "ACK_RANGES";

  // Column names for table 'BC_MSG'

  /** SEQUENCE_ID column of table BC_MSG */
  public static final String DB_COLUMN_SEQUENCE_ID = "SEQUENCE_ID";

  /** MSG_ID column of table BC_MSG */
  public static final String DB_COLUMN_MSG_ID = "MSG_ID";

  /** MSG_PROTOCOL column of table BC_MSG */
  public static final String DB_COLUMN_MSG_PROTOCOL = "MSG_PROTOCOL";

  // Name of the tables
  public static final String TABLE_WSRM_SEQUENCE  = "BC_WSRM_SEQUENCE";
  /**
   * BC_WSRM_MSG_ID maps an ID to a MON_ID, both read with the selects below.
   */
  public static final String TABLE_WSRM_MSG_ID    = "BC_WSRM_MSG_ID";
  public static final String TABLE_WSRM_SEQ_MAP   = "BC_WSRM_SEQ_MAP";
  public static final String TABLE_MSG            = "BC_MSG";

  // SQL statements

  // BC_WSRM_SEQUENCE

  // Select operation
  public static final String SQL_SEQ_SEL =
    "SELECT * FROM " + TABLE_WSRM_SEQUENCE + " WHERE " +
    DB_COLUMN_ID + " = ? AND " + DB_COLUMN_DIRECTION + " = ?";

  // Select operation
  public static final String SQL_SEQ_SEL_LAST =
    "SELECT " + DB_COLUMN_LAST_MSG_NUM + " FROM " + TABLE_WSRM_SEQUENCE + " WHERE " +
    DB_COLUMN_ID + " = ? AND " + DB_COLUMN_DIRECTION + " = ?";

  // Insert Operation
  public static final String SQL_SEQ_INS =
    "INSERT INTO " + TABLE_WSRM_SEQUENCE +
    " (" + DB_COLUMN_ID + ", " + DB_COLUMN_DIRECTION + ", " + DB_COLUMN_LOG_SEQ_ID + ", " + DB_COLUMN_START_TIME + ", " +
    DB_COLUMN_EXPIRE_TIME + ", " + DB_COLUMN_CUR_MSG_NUM + ", " + DB_COLUMN_LAST_MSG_NUM + ", " +
    DB_COLUMN_ACKS_TO + ", " + DB_COLUMN_ACK_RANGES + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";

  // Update Operation
  public static final String SQL_SEQ_UPD_LAST =
    "UPDATE " + TABLE_WSRM_SEQUENCE + " SET " + DB_COLUMN_LAST_MSG_NUM + " = ? WHERE " +
    DB_COLUMN_ID + " = ? AND " + DB_COLUMN_DIRECTION + " = ?";

  // Delete operation
  public static final String SQL_SEQ_DEL =
    "DELETE FROM " + TABLE_WSRM_SEQUENCE + " WHERE " + DB_COLUMN_ID + " = ? AND " + DB_COLUMN_DIRECTION + " = ?";

  // BC_WSRM_SEQ_MAP

  // Select operation
  public static final String SQL_SEQ_MAPPING_SEL_TECH =
    "SELECT " + DB_COLUMN_TECHNICAL_ID + " FROM " + TABLE_WSRM_SEQ_MAP + " WHERE " + DB_COLUMN_LOGICAL_ID + " = ?";

  // Select operation
  public static final String SQL_SEQ_MAPPING_SEL_LOG =
    "SELECT " + DB_COLUMN_LOGICAL_ID + " FROM " + TABLE_WSRM_SEQ_MAP + " WHERE " + DB_COLUMN_TECHNICAL_ID + " = ?";

  // Insert operation
  public static final String SQL_SEQ_MAPPING_INS =
    "INSERT INTO " + TABLE_WSRM_SEQ_MAP + " (" + DB_COLUMN_LOGICAL_ID + ", " +
    DB_COLUMN_TECHNICAL_ID + ") VALUES (?, ?)";

  // Delete operation
  public static final String SQL_SEQ_MAPPING_DEL =
    "DELETE FROM " + TABLE_WSRM_SEQ_MAP + " WHERE " + DB_COLUMN_LOGICAL_ID + " = ?";

  // Delete operation
  public static final String SQL_SEQ_MAPPING_DEL_OBSOLETE =
    "DELETE FROM " + TABLE_WSRM_SEQ_MAP + " WHERE " + DB_COLUMN_LOGICAL_ID + " NOT IN ( " +
    "SELECT " + DB_COLUMN_SEQUENCE_ID + " FROM " + TABLE_MSG + " WHERE " + DB_COLUMN_DIRECTION + "='OUTBOUND' AND " +
    DB_COLUMN_MSG_PROTOCOL + "='WS-RM' )";

  // BC_WSRM_MSG_ID

  // Delete operation
  public static final String SQL_MSG_MAPPING_DEL =
    "DELETE FROM " + TABLE_WSRM_MSG_ID + " WHERE " + DB_COLUMN_ID + " = ?";

  // Insert operation
  public static final String SQL_MSG_MAPPING_INS =
    "INSERT INTO " + TABLE_WSRM_MSG_ID + " (" + DB_COLUMN_ID + ", " +
    DB_COLUMN_MON_ID + ") VALUES (?, ?)";

  // Select operation
  public static final String SQL_MSG_MAPPING_SEL_MON =
    "SELECT " + DB_COLUMN_MON_ID + " FROM " + TABLE_WSRM_MSG_ID + " WHERE " + DB_COLUMN_ID + " = ?";

  // Select operation
  public static final String SQL_MSG_MAPPING_SEL_ID =
    "SELECT " + DB_COLUMN_ID + " FROM " + TABLE_WSRM_MSG_ID + " WHERE " + DB_COLUMN_MON_ID + " = ?";

  // Delete operation
  public static final String SQL_MSG_MAPPING_DEL_OBSOLETE =
    "DELETE FROM " + TABLE_WSRM_MSG_ID + " WHERE " + DB_COLUMN_ID + " NOT IN ( " + "SELECT " + DB_COLUMN_MSG_ID + " FROM " +
    TABLE_MSG + " WHERE " + DB_COLUMN_DIRECTION + "='OUTBOUND' AND " + DB_COLUMN_MSG_PROTOCOL + "='WS-RM')";

}
