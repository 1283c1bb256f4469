/*
 * Stand-in for the outside SQL layer's (com.sap.sql) exception of a single-row query that found
 * more than one row (SQL state 21000).
 */
package com.sap.sql;

import java.sql.SQLException;

public class CardinalityViolationException extends SQLException {

  public CardinalityViolationException() {
    super("more than one row found", "21000");
  }
}
