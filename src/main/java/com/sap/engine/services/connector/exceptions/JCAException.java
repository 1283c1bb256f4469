package com.sap.engine.services.connector.exceptions;

import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Connector exception whose message is localized through the connector
 * resource accessor.
 *
 */
public class JCAException extends BaseException {
  /**
   * Creates a exception with given message key.
   * @param messageKey The message key.
   */
  public JCAException(String messageKey) {
    // All constructors share the connector location and resource accessor, so only the message
    // key, its parameters and the cause differ between them.
    super(ConnectorResourceAccessor.location, new LocalizableTextFormatter(
        ConnectorResourceAccessor.getResourceAccessor(), messageKey), null);
  }

  /**
   * Creates a exception with given message key and message parameter.
   * @param messageKey The message key.
   * @param parameter The message parameter.
   */
  public JCAException(String messageKey, Object parameter) {
    // The single parameter is wrapped in a one-element array, so a null parameter still fills
    // placeholder {0}.
    super(ConnectorResourceAccessor.location, new LocalizableTextFormatter(
        ConnectorResourceAccessor.getResourceAccessor(), messageKey, new Object[]{parameter}),
        null);
  }

  /**
   * Creates a exception with given message key and a message parameter. Additionaly
   * creates a linked exception.
   * @param messageKey The message key.
   * @param parameter The message parameter.
   * @param linkedException The linked exception.
   */
  public JCAException(String messageKey, Object parameter, Throwable linkedException) {
    super(ConnectorResourceAccessor.location, new LocalizableTextFormatter(
        ConnectorResourceAccessor.getResourceAccessor(), messageKey, new Object[]{parameter}),
        linkedException);
  }

  /**
   * Creates a exception with given message key and parameters array.
   * @param messageKey The message key.
   * @param parameters The array of parameters.
   */
  public JCAException(String messageKey, Object[] parameters) {
    super(ConnectorResourceAccessor.location, new LocalizableTextFormatter(
        ConnectorResourceAccessor.getResourceAccessor(), messageKey, parameters), null);
  }

  /**
   * Creates a exception with given message key. Additionaly creates a
   * linked exception.
   * @param messageKey The message key.
   * @param linkedException The linked exception.
   */
  public JCAException(String messageKey, Throwable linkedException) {
    super(ConnectorResourceAccessor.location, new LocalizableTextFormatter(
        ConnectorResourceAccessor.getResourceAccessor(), messageKey),
        linkedException);
  }

  /**
   * Creates a exception with given message key and parameters array. Additionaly
   * creates a linked exception.
   * @param messageKey The message key.
   * @param parameters The array of parameters.
   * @param linkedException The linked exception.
   */
  public JCAException(String messageKey, Object[] parameters, Throwable linkedException) {
    super(ConnectorResourceAccessor.location, new LocalizableTextFormatter(
            ConnectorResourceAccessor.getResourceAccessor(), messageKey, parameters),
            linkedException);
  }

  /**
   * Serialization hook: the exception is swapped for a new JCAException whose message key is the
   * full printed stack trace, so the stream carries only strings and no localizer, accessor or
   * linked cause object. The receiving side cannot look that key up in the resource bundle.
   */
  private Object writeReplace() {
    StringWriter stringWriter = new StringWriter();
    // The second PrintWriter argument turns on autoflush; all output goes into the StringWriter
    // before toString() reads it.
    this.printStackTrace(new PrintWriter(stringWriter, true));
    return new JCAException(stringWriter.toString());
  }

}
