package com.sap.engine.lib.injection;

/**
 * Thrown when an object to inject cannot be made or set into its target.
 */
public class InjectionException extends Exception {

  public InjectionException(String message) {
    super(message);
  }

  public InjectionException(String message, Throwable cause) {
    super(message, cause);
  }
}
