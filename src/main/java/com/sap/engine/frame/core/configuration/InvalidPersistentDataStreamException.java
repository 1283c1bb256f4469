package com.sap.engine.frame.core.configuration;

import java.io.IOException;

/**
 * This class is used to notify invalid data on InputStream that is expected
 * to contain a serialized stream.

 */
public class InvalidPersistentDataStreamException extends IOException {

  /**
   * Constructs the object.
   */
  public InvalidPersistentDataStreamException() {
  }
  
  /**
   * Constructs the object.
   * @param msg exception message
   */
  public InvalidPersistentDataStreamException(String msg) {
    super(msg);
  }
  
  /**
   * Constructs the object.
   * @param msg exception message
   * @param cause the exception that causes this exception to be thrown
   */
  public InvalidPersistentDataStreamException(String msg, Throwable cause) {
    // IOException is given only the message, and the cause is attached afterwards. initCause works
    // only once, so the cause cannot be set again later.
    super(msg);
    initCause(cause);
  }
  
}
