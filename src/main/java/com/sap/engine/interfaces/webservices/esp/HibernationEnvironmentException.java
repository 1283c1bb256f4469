package com.sap.engine.interfaces.webservices.esp;

/**
 * Thrown when a call cannot be hibernated, restored or restarted.
 */
public class HibernationEnvironmentException extends Exception {

  public HibernationEnvironmentException(String message) {
    super(message);
  }

  public HibernationEnvironmentException(Throwable cause) {
    super(cause);
  }

  public HibernationEnvironmentException(String message, Throwable cause) {
    super(message, cause);
  }
}
