package com.sap.engine.services.rmi_p4;

/**
 * Unchecked failure of a P4 remote call: a problem of the transport, of the marshalling, or an
 * exception that the called method does not declare.
 */
public class P4RuntimeException extends RuntimeException {

  static final long serialVersionUID = 1L;

  public P4RuntimeException(String message) {
    super(message);
  }

  public P4RuntimeException(String message, Throwable cause) {
    super(message, cause);
  }

}
