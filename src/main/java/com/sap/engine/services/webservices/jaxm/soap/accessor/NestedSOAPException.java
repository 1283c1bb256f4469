package com.sap.engine.services.webservices.jaxm.soap.accessor;

import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.ResourceAccessor;

import javax.xml.soap.SOAPException;

/**
 * Thrown by the SOAP message implementation. The message is the pattern of the key in the SOAP
 * bundle, with the arguments put into its placeholders in order.
 */
public class NestedSOAPException extends SOAPException {

  private static final ResourceAccessor ACCESSOR =
      new ResourceAccessor("com.sap.engine.services.webservices.jaxm.soap.accessor.SOAPBundle") {};

  public NestedSOAPException(String patternKey) {
    super(text(patternKey, null));
  }

  public NestedSOAPException(String patternKey, Throwable cause) {
    super(text(patternKey, null), cause);
  }

  public NestedSOAPException(String patternKey, Object... args) {
    super(text(patternKey, args));
  }

  private static String text(String patternKey, Object[] args) {
    return new LocalizableTextFormatter(ACCESSOR, patternKey, args).toString();
  }
}
