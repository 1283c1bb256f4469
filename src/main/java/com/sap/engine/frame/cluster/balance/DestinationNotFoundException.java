package com.sap.engine.frame.cluster.balance;

import com.sap.engine.frame.ServiceRuntimeException;

/**
 * Exception is thrown when destination was not found using it id. This destination could not present into the cluster and could have been unregistered before operating on it.
 */
public class DestinationNotFoundException extends ServiceRuntimeException {

  /**
   * Creates new exception with text cause.
   */
  public DestinationNotFoundException(String text) {
    // Unchecked, raised when a destination id is unknown.
    super(text);
  }

}
