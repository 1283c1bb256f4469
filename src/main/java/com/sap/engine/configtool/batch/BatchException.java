package com.sap.engine.configtool.batch;

/**
 * This is an exception thrown by BatchConfig Utility.
 */
public final class BatchException extends Exception {
  /**
   * Constructor. Constructs a <code>BatchException</code> with the specified detail message.
   *
   * @param s the detail message
   */
  public BatchException(String s) {
    // Only a message is kept; no cause can be attached.
    super(s);
  }
}
