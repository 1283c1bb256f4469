package com.sap.engine.session.callback;

/**
 * A callback handler failed.
 */
public class CallbackException extends Exception {

  private static final long serialVersionUID = 1L;

  public CallbackException(Throwable cause) {
    super(cause);
  }

}
