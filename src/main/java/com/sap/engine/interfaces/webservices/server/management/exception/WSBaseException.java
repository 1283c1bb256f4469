package com.sap.engine.interfaces.webservices.server.management.exception;

/**
 * Thrown by the management interface of the web services container.
 */
public class WSBaseException extends Exception {

  public WSBaseException(String message) {
    super(message);
  }

  public WSBaseException(String message, Throwable cause) {
    super(message, cause);
  }
}
