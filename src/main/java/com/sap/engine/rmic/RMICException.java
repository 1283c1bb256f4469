package com.sap.engine.rmic;

/**
 * It is exception to inform the client about a error/warning during generation.
 *
 */

public class RMICException extends Exception {
  static final long serialVersionUID = 1480489431142384970L;

  /**
   * The message carries the text of the error or warning shown to the client.
   */
  public RMICException(String msg) {
    super(msg);
  }
}
