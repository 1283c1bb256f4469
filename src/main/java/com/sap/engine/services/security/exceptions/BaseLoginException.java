package com.sap.engine.services.security.exceptions;

import javax.security.auth.login.LoginException;

/**
 * A login that failed, carrying the failure that caused it (a remote login context that could not be
 * obtained, for one).
 */
public class BaseLoginException extends LoginException {

  private static final long serialVersionUID = 1L;

  public BaseLoginException(String message) {
    super(message);
  }

  public BaseLoginException(String message, Throwable cause) {
    super(message);
    initCause(cause);
  }
}
