/*
 * Stand-in for the outside SQL layer's (com.sap.sql) exception of a single-row query that found
 * no row (SQL state 02000).
 */
package com.sap.sql;

import java.sql.SQLException;

public class NoDataException extends SQLException {

  public NoDataException() {
    super("no row found", "02000");
  }
}
