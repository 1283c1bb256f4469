package com.sap.i18n.cp;

/**
 * Checked exception of the converters, thrown where a conversion error is not ignored.
 */
public class ConverterException extends Exception {

  public ConverterException(String sMessage) {
    super(sMessage);
  }
}
