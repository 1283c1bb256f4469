package com.sap.engine.interfaces.webservices.runtime;

/**
 * This exception should be thrown when run time process is not able to
 * continue the processing of a message.
 */
public class RuntimeProcessException extends Exception {

  /**
   * See java.lang.Exception#Exception()
   */
  public RuntimeProcessException() {
  }

  /**
   * See java.lang.Exception#Exception(String)
   */
  public RuntimeProcessException(String detailMessage) {
    // Raised by ImplementationContainer methods when the container cannot go on; exceptions thrown
    // by the endpoint itself arrive as InvocationTargetException instead.
    super(detailMessage);
  }

  /**
   * See java.lang.Exception#Exception(String, Throwable)
   */
  public RuntimeProcessException(String detailMessage, Throwable cause) {
    super(detailMessage, cause);
  }

  /**
   * See java.lang.Exception#Exception(Throwable)
   */
  public RuntimeProcessException(Throwable cause) {
    super(cause);
  }
}
