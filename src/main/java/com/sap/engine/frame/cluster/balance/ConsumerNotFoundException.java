package com.sap.engine.frame.cluster.balance;

import com.sap.engine.frame.ServiceRuntimeException;

/**
 * Exception is thrown when consumer was not found using it id. This consumer could not present into the cluster and could have been unregistered before operating on it.
 */
public class ConsumerNotFoundException extends ServiceRuntimeException {

  /**
   * Creates new exception with text cause.
   */
  public ConsumerNotFoundException(String text) {
    // Unchecked, so callers need not declare it.
    super(text);
  }

}
