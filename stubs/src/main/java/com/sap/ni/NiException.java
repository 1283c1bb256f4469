/*
 * Stand-in for the native network interface library's exception (com.sap.ni, outside code that no
 * registry serves): a route that cannot be followed or a connection that cannot be opened.
 */
package com.sap.ni;

public class NiException extends Exception {

  private static final long serialVersionUID = 1L;

  public NiException(String message, Throwable cause) {
    super(message, cause);
  }
}
