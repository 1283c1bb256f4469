/*
 * Stand-in for the outside SQL layer's (com.sap.sql) figures of one of its connection pools.
 */
package com.sap.sql.jdbc.monitor;

public interface DataSourceInfo {

  /** The number of the pool's connections that are not in use. */
  int getIdleConnectionCount();
}
