package com.sap.engine.interfaces.webservices.runtime;

/**
 * This exception should be thrown when transport binding cannot be created
 * for example there is error are symbol space etc.
 */
public class TransportBindingException extends Exception {

  /**
   * See java.lang.Exception#Exception()
   */
  public TransportBindingException() {
  }

  /**
   * See java.lang.Exception#Exception(String)
   */
  public TransportBindingException(String detailMessage) {
    // Thrown by RuntimeContext.getOperation when the transport binding cannot be resolved; it has
    // no cause constructor.
    super(detailMessage);
  }
}
