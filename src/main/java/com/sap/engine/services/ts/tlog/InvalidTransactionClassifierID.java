package com.sap.engine.services.ts.tlog;

/**
 * A transaction record names a transaction classifier ID that the log does not know.
 */
public class InvalidTransactionClassifierID extends Exception {

  private static final long serialVersionUID = 1L;

  public InvalidTransactionClassifierID(String message) {
    super(message);
  }
}
