/*
 * Stand-in for the outside SQL layer's (com.sap.sql) monitor of its connection pools. The layer
 * of this build keeps no pools of its own (pooled connections come from the connection pool
 * service), so its monitor knows no data source.
 */
package com.sap.sql.jdbc.monitor;

public class ConnectionMonitor {

  /** The pool of the data source of that name, or null when the layer has none. */
  public DataSourceInfo getDataSource(String dataSourceName) {
    return null;
  }
}
