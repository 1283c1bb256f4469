/*
 * Checked exception for reliable messaging failures, built from a message, a cause, or both.
 */
package com.sap.engine.services.wsrm.api.interfaces.common;

public class ReliableMessagingException extends Exception {

  public ReliableMessagingException() {
    super();
  }

  public ReliableMessagingException(String message) {
    super(message);
  }

  /**
   * Reuses the cause's message as its own; passing a null cause throws NullPointerException.
   */
  public ReliableMessagingException(Throwable thw) {
    super(thw.getMessage(), thw);
  }

  public ReliableMessagingException(String message, Throwable thw) {
    super(message, thw);
  }

}
