/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: an
 * error while receiving a parameter.
 */
package com.sap.mw.rfc.exceptions;

public class RfcGetException extends RfcException {
  private static final long serialVersionUID = 1L;

  public RfcGetException(int rc, String message) {
    super(rc, message, 108, "RFC_ERROR_INTERNAL", 0, false);
  }
}
