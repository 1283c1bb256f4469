package com.sap.engine.services.ejb.base;

/**
 * Carries an exception that a bean method declares, so that the container passes it to the client
 * as it is, unwrapped, with no rollback or system error trace.
 */
public class ApplicationException extends RuntimeException {

  public ApplicationException(Throwable cause) {
    super(cause);
  }
}
