package com.sap.engine.interfaces.webservices.runtime;

/**
 * This exception should be thrown when message cannot be processed for some
 * (for example pipeline cannot process a message).
 */
public class MessageException extends Exception {

  /**
   * @see java.lang.Exception#Exception()
   */
  public MessageException() {
  }

  /**
   * @see java.lang.Exception#Exception(String)
   */
  public MessageException(String detailMessage) {
    // Carries only a message; there is no cause constructor, so an underlying exception must be
    // folded into the text or lost.
    super(detailMessage);
  }
}
