/*
 * Stand-in for the outside SQL layer's (com.sap.sql) exception of a database statistics request
 * that cannot be started or stopped.
 */
package com.sap.sql.statistics.request;

public class DatabaseStatisticsException extends Exception {

  public DatabaseStatisticsException(String message) {
    super(message);
  }
}
