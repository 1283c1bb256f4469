package com.sap.engine.services.rmi_p4;

import java.rmi.RemoteException;

/**
 * I/O failure of a P4 connection. It is a RemoteException, so a remote method that declares
 * RemoteException passes it to its caller.
 */
public class P4IOException extends RemoteException {

  static final long serialVersionUID = 1L;

  public P4IOException(String message) {
    super(message);
  }

  public P4IOException(String message, Throwable cause) {
    super(message, cause);
  }

}
