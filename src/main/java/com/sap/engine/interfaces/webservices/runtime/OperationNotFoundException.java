package com.sap.engine.interfaces.webservices.runtime;

/**
 * Thrown when the operation of a request message cannot be determined.
 */
public class OperationNotFoundException extends Exception {

  public OperationNotFoundException(String message) {
    super(message);
  }
}
