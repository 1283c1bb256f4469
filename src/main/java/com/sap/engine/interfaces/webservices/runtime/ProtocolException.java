package com.sap.engine.interfaces.webservices.runtime;

/**
 * This exception should be thrown when protocol, 
 * encoding binding or transport binding is not able to
 * continue the processing of a message.
 */
public class ProtocolException extends Exception {

  /**
   * @see java.lang.Exception#Exception()
   */
  public ProtocolException() {
  }

  /**
   * @see java.lang.Exception#Exception(String)
   */
  public ProtocolException(String detailMessage) {
    super(detailMessage);
  }

  /**
   * @see java.lang.Exception#Exception(String, Throwable)
   */
  public ProtocolException(String detailMessage, Throwable cause) {
    super(detailMessage, cause);
  }
}
