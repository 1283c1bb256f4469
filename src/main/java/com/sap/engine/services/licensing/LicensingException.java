package com.sap.engine.services.licensing;

import java.util.Vector;

/**
 * A licence could not be installed or deleted: the lines of the licensing service's error
 * message.
 */
public class LicensingException extends Exception {

  private final Vector errorMessage;

  public LicensingException(Vector errorMessage) {
    super(String.valueOf(errorMessage));
    this.errorMessage = errorMessage;
  }

  /** The lines of the error message (strings). */
  public Vector getErrorMessage() {
    return errorMessage;
  }
}
