package com.sap.engine.interfaces.webservices.runtime.reverseproxy;

/**
 * Thrown when the reverse proxy configuration cannot be read, stored or applied.
 */
public class TechnicalException extends Exception {

  public TechnicalException(String message) {
    super(message);
  }

  public TechnicalException(Throwable cause) {
    super(cause);
  }

  public TechnicalException(String message, Throwable cause) {
    super(message, cause);
  }
}
