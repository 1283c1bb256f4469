/*
 * Stand-in for the outside SQL layer's (com.sap.sql) service entry: its database statistics
 * requests and the monitor of its connection pools.
 */
package com.sap.sql.services;

import com.sap.sql.jdbc.monitor.ConnectionMonitor;
import com.sap.sql.statistics.request.DatabaseStatisticsRequestManager;

public class OpenSQLServices {

  private static final DatabaseStatisticsRequestManager STATISTICS = new DatabaseStatisticsRequestManager();

  private static final ConnectionMonitor MONITOR = new ConnectionMonitor();

  public static DatabaseStatisticsRequestManager getDatabaseStatisticsRequestManager() {
    return STATISTICS;
  }

  public static ConnectionMonitor getConnectionMonitor() {
    return MONITOR;
  }
}
