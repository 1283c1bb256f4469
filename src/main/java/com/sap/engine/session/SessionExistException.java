package com.sap.engine.session;

/**
 * A session with that id already stands in the session domain.
 */
public class SessionExistException extends CreateException {

  private static final long serialVersionUID = 1L;

  public SessionExistException(String msg) {
    super(msg);
  }

}
