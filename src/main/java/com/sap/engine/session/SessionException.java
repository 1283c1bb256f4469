package com.sap.engine.session;

/**
 * A failure of the session management: a session that cannot be created, found or stored.
 */
public class SessionException extends Exception {

  private static final long serialVersionUID = 1L;

  public SessionException(String msg) {
    super(msg);
  }

  public SessionException(Throwable cause) {
    super(cause);
  }

  public SessionException(String msg, Throwable cause) {
    super(msg, cause);
  }

}
