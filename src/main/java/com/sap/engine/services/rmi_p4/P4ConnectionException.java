package com.sap.engine.services.rmi_p4;

/**
 * A P4 connection to the remote broker cannot be opened or was lost.
 */
public class P4ConnectionException extends P4IOException {

  static final long serialVersionUID = 1L;

  public P4ConnectionException(String message) {
    super(message);
  }

  public P4ConnectionException(String message, Throwable cause) {
    super(message, cause);
  }

}
