package com.sap.engine.frame.core.database;

/**
 * Thrown when a data source of the kernel cannot be created, changed, closed or found.
 */
public class DatabaseException extends Exception {

  public DatabaseException(String message) {
    super(message);
  }

  public DatabaseException(String message, Throwable cause) {
    super(message, cause);
  }
}
