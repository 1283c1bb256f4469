package com.sap.engine.services.webservices.jaxrpc.exceptions;

import com.sap.engine.services.webservices.jaxrpc.exceptions.accessors.XmlSerializationResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;

import java.rmi.UnmarshalException;

/**
 * Thrown when XML content cannot be read back into Java objects. The message is the text of a
 * pattern key of the XML serialization resource bundle, with the arguments put into its
 * placeholders in order.
 */
public class XmlUnmarshalException extends UnmarshalException {

  /**
   * @param patternKey key of the message pattern in the serialization bundle
   */
  public XmlUnmarshalException(String patternKey) {
    super(text(patternKey, null));
  }

  /**
   * @param patternKey key of the message pattern in the serialization bundle
   * @param cause the nested exception
   */
  public XmlUnmarshalException(String patternKey, Throwable cause) {
    super(text(patternKey, null));
    detail = cause;
  }

  /**
   * @param patternKey key of the message pattern in the serialization bundle
   * @param args the substitution values of the pattern, in order
   */
  public XmlUnmarshalException(String patternKey, Object... args) {
    super(text(patternKey, args));
  }

  /**
   * @param patternKey key of the message pattern in the serialization bundle
   * @param cause the nested exception
   * @param args the substitution values of the pattern, in order
   */
  public XmlUnmarshalException(String patternKey, Throwable cause, Object... args) {
    super(text(patternKey, args));
    detail = cause;
  }

  /**
   * The pattern of the key with the arguments in it; where the bundle lacks the key, the text
   * names the key and the arguments.
   */
  static String text(String patternKey, Object[] args) {
    return new LocalizableTextFormatter(XmlSerializationResourceAccessor.getResourceAccessor(), patternKey, args).toString();
  }
}
