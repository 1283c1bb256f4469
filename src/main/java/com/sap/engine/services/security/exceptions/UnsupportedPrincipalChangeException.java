package com.sap.engine.services.security.exceptions;

/**
 * Thrown when a login attempt puts a user name or principal into the state shared between login
 * modules while another one is already there.
 */
public class UnsupportedPrincipalChangeException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public UnsupportedPrincipalChangeException(String message) {
    super(message);
  }
}
