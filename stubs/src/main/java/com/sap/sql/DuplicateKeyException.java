/*
 * Stand-in for the outside SQL layer's (com.sap.sql) exception of an insert or update that would
 * repeat a unique key: the driver's unique violation (SQL state 23505), carried as the cause.
 */
package com.sap.sql;

import java.sql.SQLException;

public class DuplicateKeyException extends SQLException {

  static final String UNIQUE_VIOLATION = "23505";

  public DuplicateKeyException(SQLException cause) {
    super(cause.getMessage(), cause.getSQLState(), cause.getErrorCode(), cause);
  }

  /** The exception to throw for a statement's failure: a DuplicateKeyException for a unique violation. */
  public static SQLException translate(SQLException e) {
    if (!(e instanceof DuplicateKeyException) && UNIQUE_VIOLATION.equals(e.getSQLState())) {
      return new DuplicateKeyException(e);
    }
    return e;
  }
}
