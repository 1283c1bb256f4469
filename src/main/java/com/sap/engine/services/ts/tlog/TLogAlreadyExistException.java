package com.sap.engine.services.ts.tlog;

/**
 * A transaction log of the requested name exists already.
 */
public class TLogAlreadyExistException extends Exception {

  private static final long serialVersionUID = 1L;

  public TLogAlreadyExistException(String message) {
    super(message);
  }
}
