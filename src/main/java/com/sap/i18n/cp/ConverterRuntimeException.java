package com.sap.i18n.cp;

/**
 * Unchecked exception of the converters: fatal program or configuration problems
 * (converter not initialized, code page unknown, native library missing).
 */
public class ConverterRuntimeException extends RuntimeException {

  public ConverterRuntimeException(String sMessage) {
    super(sMessage);
  }
}
