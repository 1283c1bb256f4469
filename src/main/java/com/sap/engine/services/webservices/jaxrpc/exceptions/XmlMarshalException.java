package com.sap.engine.services.webservices.jaxrpc.exceptions;

import java.rmi.MarshalException;

/**
 * Thrown when Java objects cannot be written as XML. The message is the text of a pattern key of
 * the XML serialization resource bundle, with the arguments put into its placeholders in order.
 */
public class XmlMarshalException extends MarshalException {

  /**
   * @param patternKey key of the message pattern in the serialization bundle
   */
  public XmlMarshalException(String patternKey) {
    super(XmlUnmarshalException.text(patternKey, null));
  }

  /**
   * @param patternKey key of the message pattern in the serialization bundle
   * @param cause the nested exception
   */
  public XmlMarshalException(String patternKey, Throwable cause) {
    super(XmlUnmarshalException.text(patternKey, null));
    detail = cause;
  }

  /**
   * @param patternKey key of the message pattern in the serialization bundle
   * @param args the substitution values of the pattern, in order
   */
  public XmlMarshalException(String patternKey, Object... args) {
    super(XmlUnmarshalException.text(patternKey, args));
  }

  /**
   * @param patternKey key of the message pattern in the serialization bundle
   * @param cause the nested exception
   * @param args the substitution values of the pattern, in order
   */
  public XmlMarshalException(String patternKey, Throwable cause, Object... args) {
    super(XmlUnmarshalException.text(patternKey, args));
    detail = cause;
  }
}
