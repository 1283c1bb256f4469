/*
 * Stand-in for the digital signature library (com.sap.sl.util.digsig), outside code: a failed
 * signature check.
 */
package com.sap.sl.util.digsig.api;

public class DigSigException extends Exception {

  private static final long serialVersionUID = 1L;

  public DigSigException(String message) {
    super(message);
  }
}
