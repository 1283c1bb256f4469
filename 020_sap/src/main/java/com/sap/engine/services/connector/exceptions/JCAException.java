/*
 * Defines an exception for the connector service whose text comes from a message key looked up
 * through the connector's resource accessor by a LocalizableTextFormatter, with optional format
 * parameters and an optional cause. Every constructor passes the same category, location and the
 * value 500 to BaseException. The constructors differ only in whether they supply parameters and a
 * cause. When an instance is written by Java serialization, writeReplace puts a new instance built
 * from the printed stack trace in its place.
 */
package com.sap.engine.services.connector.exceptions;

import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

public class JCAException extends BaseException {

  public JCAException(String message) {
    super(ConnectorResourceAccessor.category, 500,
          ConnectorResourceAccessor.location,
          new LocalizableTextFormatter(ConnectorResourceAccessor.getResourceAccessor(), message), null);
  } //end of constructor JCAException

  /**
   * A single parameter is wrapped in a one-element array, so the formatter receives the same shape
   * as with the array constructors.
   */
  public JCAException(String message, Object parameterValue) {
    super(ConnectorResourceAccessor.category, 500,
          ConnectorResourceAccessor.location,
          new LocalizableTextFormatter(ConnectorResourceAccessor.getResourceAccessor(), message,
                                       new Object[]{parameterValue}), null);
  } //end of constructor JCAException

  public JCAException(String message, Object parameterValue, Throwable throwable) {
    super(ConnectorResourceAccessor.category, 500,
          ConnectorResourceAccessor.location,
          new LocalizableTextFormatter(ConnectorResourceAccessor.getResourceAccessor(), message,
                                       new Object[]{parameterValue}), throwable);
  } //end of constructor JCAException

  /**
   * The caller's array is handed to the formatter as is; passing null here is not the same as
   * using the message-only constructor.
   */
  public JCAException(String message, Object[] parameterValues) {
    super(ConnectorResourceAccessor.category, 500,
          ConnectorResourceAccessor.location,
          new LocalizableTextFormatter(ConnectorResourceAccessor.getResourceAccessor(), message,
                                       parameterValues), null);
  } //end of constructor JCAException

  public JCAException(String message, Throwable throwable) {
    super(ConnectorResourceAccessor.category, 500,
          ConnectorResourceAccessor.location,
          new LocalizableTextFormatter(ConnectorResourceAccessor.getResourceAccessor(), message), throwable);
  } //end of constructor JCAException

  public JCAException(String message, Object[] parameterValues, Throwable throwable) {
    super(ConnectorResourceAccessor.category, 500,
          ConnectorResourceAccessor.location,
          new LocalizableTextFormatter(ConnectorResourceAccessor.getResourceAccessor(), message,
                                       parameterValues), throwable);
  } //end of constructor JCAException

  /**
   * Java serialization calls this and writes the returned object instead of this one. The stream
   * therefore carries only a JCAException whose message argument is the full printed trace. It has
   * no parameters and no cause, so the parameter objects and the cause chain are never serialized.
   */
  private Object writeReplace() {
    StringWriter stringWriter = new StringWriter();
    // The autoflush flag makes each println flush into the StringWriter, so the text is complete
    // before toString reads it.
    printStackTrace(new PrintWriter(stringWriter, true));

    return new JCAException(stringWriter.toString());
  } //end of method writeReplace

}
