/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: an
 * I/O error on a connection.
 */
package com.sap.mw.rfc.exceptions;

import java.io.IOException;

public class RfcIoException extends IOException {
  private static final long serialVersionUID = 1L;

  public RfcIoException(String message) {
    super(message);
  }
}
