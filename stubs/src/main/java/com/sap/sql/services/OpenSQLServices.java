/*
 * Stand-in for the outside SQL layer's (com.sap.sql) service entry: its database statistics
 * requests.
 */
package com.sap.sql.services;

import com.sap.sql.statistics.request.DatabaseStatisticsRequestManager;

public class OpenSQLServices {

  private static final DatabaseStatisticsRequestManager STATISTICS = new DatabaseStatisticsRequestManager();

  public static DatabaseStatisticsRequestManager getDatabaseStatisticsRequestManager() {
    return STATISTICS;
  }
}
