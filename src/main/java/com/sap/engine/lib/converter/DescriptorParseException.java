package com.sap.engine.lib.converter;

/**
 * Signals that a deployment descriptor could not be read or parsed; the cause holds the reason.
 */
public class DescriptorParseException extends Exception {

  public DescriptorParseException(Throwable cause) {
    super(cause);
  }
}
