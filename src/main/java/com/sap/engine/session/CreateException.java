package com.sap.engine.session;

/**
 * A session or session domain could not be created.
 */
public class CreateException extends SessionException {

  private static final long serialVersionUID = 1L;

  public CreateException(String msg) {
    super(msg);
  }

  public CreateException(String msg, Throwable cause) {
    super(msg, cause);
  }

}
