/*
 * Signals a missing object; both constructors pass straight to the TechnicalException message
 * constructors.
 */
package com.sap.engine.services.webservices.espbase.query.exceptions;

public class ObjectNotExistsException extends TechnicalException {
  public ObjectNotExistsException(String msg) {
    super(msg);
  }
  public ObjectNotExistsException(String message, Throwable cause) {
    super(message, cause);
  }
}
