package com.sap.engine.interfaces.webservices.runtime.component;

/**
 * Thrown when a component cannot be found in, or created from, a component registry.
 */
public class BaseRegistryException extends Exception {

  public BaseRegistryException(String message) {
    super(message);
  }

  public BaseRegistryException(String message, Throwable cause) {
    super(message, cause);
  }
}
