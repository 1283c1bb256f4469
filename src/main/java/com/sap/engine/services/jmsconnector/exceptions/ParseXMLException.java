package com.sap.engine.services.jmsconnector.exceptions;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Unlike JMSConnectorException, this class keeps no public key field. The key only reaches the
 * text formatter.
 */
public class ParseXMLException extends BaseException {
  /**
   * Construct new ParseXMLException object using the matching message in the messages
   * configuration file, which also includes optional keys
   * @param key the i18n key in the configuration file.
   */
  public ParseXMLException(String key) {
    // All constructors use the same category, the value 500 and the same location. They differ
    // only in key, arguments and cause.
    super(JMSConnectorResourceAccessor.category,
            500,
            JMSConnectorResourceAccessor.location,
            new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key),
            null);
  }
  
  /**
   * Construct new ParseXMLException object using the matching message in the messages
   * configuration file, which also includes optional keys
   * @param key the i18n key in the configuration file.
   * @param details the optional parameters to be passed to the exceptions.
   */
  public ParseXMLException(String key, Object details) {
    // The single details object is wrapped in a one-element argument array.
    super(JMSConnectorResourceAccessor.category,
            500,
            JMSConnectorResourceAccessor.location,
            new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, new Object[]{details}),
            null);
  }

  /**
   * Construct new ParseXMLException object using the matching message in the messages
   * configuration file, which also includes optional keys
   * @param key the i18n key in the configuration file.
   * @param details the optional parameters to be passed to the exceptions.
   * @param cause any optional exception instance that caused this exception to be thrown
   */
  public ParseXMLException(String key, Object details, Throwable cause) {
    // Same as the single-details form, with the cause also passed on.
    super(JMSConnectorResourceAccessor.category,
            500,
            JMSConnectorResourceAccessor.location,
            new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, new Object[] {details}),
            cause);
  }
  
  /**
   * Construct new ParseXMLException object using the matching message in the messages
   * configuration file, which also includes optional keys
   * @param key the i18n key in the configuration file.
   * @param details the optional parameters to be passed to the exceptions.
   */
  public ParseXMLException(String key, Object[] details) {
    // The array is handed to the formatter as the full argument list.
    super(JMSConnectorResourceAccessor.category,
            500,
            JMSConnectorResourceAccessor.location,
            new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, details),
            null);
  }

  /**
   * Construct new ParseXMLException object using the matching message in the messages
   * configuration file, which also includes optional keys
   * @param key the i18n key in the configuration file.
   * @param cause any optional exception instance that caused this exception to be thrown
   */
  public ParseXMLException(String key, Throwable cause) {
    // No message arguments. Only the key and the cause are passed.
    super(JMSConnectorResourceAccessor.category,
            500,
            JMSConnectorResourceAccessor.location,
            new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key),
            cause);
  }
  
  /**
   * Construct new ParseXMLException object using the matching message in the messages
   * configuration file, which also includes optional keys
   * @param key the i18n key in the configuration file.
   * @param details the optional parameters to be passed to the exceptions.
   * @param cause any optional exception instance that caused this exception to be thrown
   */
  public ParseXMLException(String key, Object[] details, Throwable cause) {
    // The array of arguments and the cause are both passed to the base exception.
    super(JMSConnectorResourceAccessor.category,
            500,
            JMSConnectorResourceAccessor.location,
            new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, details),
            cause);
  }
    
  /**
   * When serialized, this object is replaced by a new ParseXMLException whose key is its own
   * printed stack trace.
   */
  private Object writeReplace() {
    StringWriter out = new StringWriter();
    // The auto-flushing writer makes sure the full trace is in the buffer before toString reads
    // it.
    printStackTrace(new PrintWriter(out, true));
    // The replacement holds only the trace text. It has no original key, arguments or cause
    // object.
    return new ParseXMLException(out.toString());
  }  
}
