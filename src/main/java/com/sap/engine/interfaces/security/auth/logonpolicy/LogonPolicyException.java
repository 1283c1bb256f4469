package com.sap.engine.interfaces.security.auth.logonpolicy;

/**
 * Thrown when a logon policy cannot be read, stored or is not valid.
 */
public class LogonPolicyException extends Exception {

  public LogonPolicyException(String message) {
    super(message);
  }

  public LogonPolicyException(String message, Throwable cause) {
    super(message, cause);
  }
}
