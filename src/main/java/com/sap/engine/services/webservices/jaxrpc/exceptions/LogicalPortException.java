package com.sap.engine.services.webservices.jaxrpc.exceptions;

/**
 * A logical ports file of a web service client that cannot be read or written.
 */
public class LogicalPortException extends Exception {

  public LogicalPortException(String message, Throwable cause) {
    super(message, cause);
  }
}
