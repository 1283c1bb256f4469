/*
 * Builds the SQL text for the session failover table. Rows are keyed by APP_NAME and SESSION_ID,
 * and each row holds its payload in SESSION_DATA or LONG_SESSION_DATA, plus an optional
 * EXPIRATION. Each insert or update writes one payload column and leaves the other NULL or
 * untouched. Parameter order differs: inserts bind name, id, payload, expiration, while updates
 * bind payload, expiration, name, id.
 */
package com.sap.engine.services.failover.db;

public class SQLStatements {

  private static final String TABLE_NAME = "BC_SESSIONFAILOVER";

  protected static String getCreateShortStatement() {

    return "insert into \""+TABLE_NAME+"\" (\"APP_NAME\", \"SESSION_ID\", \"SESSION_DATA\", \"LONG_SESSION_DATA\", \"EXPIRATION\") values (?, ?, ?, NULL, ?)";

  }

  protected static String getCreateLongStatement() {

    return "insert into \""+TABLE_NAME+"\" (\"APP_NAME\", \"SESSION_ID\", \"SESSION_DATA\", \"LONG_SESSION_DATA\", \"EXPIRATION\") values (?, ?, NULL, ?, ?)";

  }


  protected static String getUpdateShortStatement() {

    return "update \""+TABLE_NAME+"\" set \"SESSION_DATA\" = ?, \"EXPIRATION\" = ? where \"APP_NAME\" = ? and \"SESSION_ID\" = ?";

  }

  protected static String getUpdateLongStatement() {

    return "update \""+TABLE_NAME+"\" set \"LONG_SESSION_DATA\" = ?, \"EXPIRATION\" = ? where \"APP_NAME\" = ? and \"SESSION_ID\" = ?";

  }

  protected static String getDeleteStatement() {

    return "delete from \""+TABLE_NAME+"\" where \"APP_NAME\" = ? and \"SESSION_ID\" = ?";

  }

  protected static String getDeleteAllStatement() {

    return "delete from \""+TABLE_NAME+"\" where \"APP_NAME\" = ?";

  }

  protected static String getSelectStatement() {

    return "select \"SESSION_DATA\", \"LONG_SESSION_DATA\" from \""+TABLE_NAME+"\" where \"APP_NAME\" = ? and \"SESSION_ID\" = ?";

  }

  protected static String getShortSelectStatement() {

    return "select \"SESSION_DATA\" from \""+TABLE_NAME+"\" where \"APP_NAME\" = ? and \"SESSION_ID\" = ?";

  }

  /**
   * This is an update, not a delete. It sets only SESSION_DATA to NULL, so the row and its
   * LONG_SESSION_DATA survive.
   */
  protected static String getShortDeleteStatement() {

    return "update \""+TABLE_NAME+"\" set \"SESSION_DATA\" = NULL where \"APP_NAME\" = ? and \"SESSION_ID\" = ?";

  }


  /**
   * Rows with NULL EXPIRATION are excluded, so sessions stored with a zero duration are never
   * removed by this statement.
   */
  public static String getRemoveExpiredStatement() {
    return "delete from \""+TABLE_NAME+"\" where \"EXPIRATION\" IS NOT NULL and \"EXPIRATION\" < ?"; 
  }

}
