package com.sap.engine.services.rmi_p4.exception;

import com.sap.engine.services.rmi_p4.P4RuntimeException;

/**
 * The skeleton of the called object has no operation of the requested name. Stubs that first try
 * an optimized operation catch it and repeat the call with the plain operation.
 */
public class NoSuchOperationException extends P4RuntimeException {

  static final long serialVersionUID = 1L;

  public NoSuchOperationException(String message) {
    super(message);
  }

}
