package com.sap.engine.session;

/**
 * The session asked for is not in its domain (never created, removed, invalidated or expired).
 */
public class SessionNotFoundException extends SessionException {

  private static final long serialVersionUID = 1L;

  public SessionNotFoundException() {
    super("Session not found");
  }

  public SessionNotFoundException(String msg) {
    super(msg);
  }

}
