package com.sap.engine.interfaces.transaction;

/**
 * Thrown by a resource manager container when it cannot give the XAResource of a resource
 * manager for recovery. The code tells the transaction manager why (for instance 1 for
 * properties that are not valid, 2 for a resource manager that is not available now, 5 for an
 * unexpected failure).
 */
public class RMUnavailableException extends Exception {

  private final int code;

  public RMUnavailableException(String message, Throwable cause, int code) {
    super(message, cause);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
