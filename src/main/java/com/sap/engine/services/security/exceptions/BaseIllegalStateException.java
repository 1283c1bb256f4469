package com.sap.engine.services.security.exceptions;

/**
 * A call of the security service in a state that does not allow it (a remote login's callbacks
 * handled before its login, a session used after it ended), named by its message key.
 */
public class BaseIllegalStateException extends IllegalStateException {

  private static final long serialVersionUID = 1L;

  public BaseIllegalStateException(String message) {
    super(message);
  }
}
