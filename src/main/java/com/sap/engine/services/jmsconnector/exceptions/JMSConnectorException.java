package com.sap.engine.services.jmsconnector.exceptions;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The base exception thrown by JMSConnector.
 */
public class JMSConnectorException extends BaseException {
  /**
   * The i18n key of the message
   */
  transient public String key = null;
  /**
   * Never assigned in this class, so it stays null unless set from outside. Being transient, it is
   * not serialized.
   */
  transient public String[] parameters = null;
  
  /**
   * Construct new JMSConnectorException object using the matching message in the messages
   * configuration file, which also includes optional keys 
   * @param key	the i18n key in the configuration file
   */
  public JMSConnectorException(String key) {
    // Every constructor passes the same category, the value 500 and the same location. Only the
    // message key, its arguments and the cause differ between them.
    super(JMSConnectorResourceAccessor.category,
            500,
            JMSConnectorResourceAccessor.location,
            new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key),
            null);
    // The key is kept in a public field so callers can read it directly. Because the field is
    // transient, it is not part of the serialized state.
    this.key = key;
  }
  
  /**
   * Construct new JMSConnectorException object using the matching message in the messages 
   * configuration file, which also includes optional keys
   * @param key the i18n key in the configuration file.
   * @param details the optional parameters to be passed to the exceptions.
   */
  public JMSConnectorException(String key, Object details) {
    // The single details object is wrapped in a one-element array, so the message has exactly one
    // argument.
    super(JMSConnectorResourceAccessor.category,
            500,
            JMSConnectorResourceAccessor.location,
            new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, new Object[]{details}),
            null);
    // The details object itself is not stored in this object. It is only handed to the formatter.
    this.key = key;
  }

  /**
   * Construct new JMSConnectorException object using the matching message in the messages 
   * configuration file, which also includes optional keys
   * @param key the i18n key in the configuration file.
   * @param details the optional parameters to be passed to the exceptions.
   * @param cause any optional exception instance that caused this exception to be thrown
   */
  public JMSConnectorException(String key, Object details, Throwable cause) {
    // Same as the single-details form, with the cause passed on to the base exception.
    super(JMSConnectorResourceAccessor.category,
            500,
            JMSConnectorResourceAccessor.location,
            new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, new Object[] {details}),
            cause);
    this.key = key;
  }
  
  /**
   * Construct new JMSConnectorException object using the matching message in the messages 
   * configuration file, which also includes optional keys
   * @param key the i18n key in the configuration file.
   * @param details the optional parameters to be passed to the exceptions.
   */
  public JMSConnectorException(String key, Object[] details) {
    // The array is passed straight to the formatter. Its length sets how many message arguments
    // are available.
    super(JMSConnectorResourceAccessor.category,
            500,
            JMSConnectorResourceAccessor.location,
            new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, details),
            null);
    this.key = key;
  }

  /**
   * Construct new JMSConnectorException object using the matching message in the messages 
   * configuration file, which also includes optional keys
   * @param key the i18n key in the configuration file.
   * @param cause any optional exception instance that caused this exception to be thrown
   */
  public JMSConnectorException(String key, Throwable cause) {
    // No message arguments here, so the formatter receives only the key.
    super(JMSConnectorResourceAccessor.category,
            500,
            JMSConnectorResourceAccessor.location,
            new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key),
            cause);
    this.key = key;
  }
  
  /**
   * Construct new JMSConnectorException object using the matching message in the messages 
   * configuration file, which also includes optional keys
   * @param key the i18n key in the configuration file.
   * @param details the optional parameters to be passed to the exceptions.
   * @param cause any optional exception instance that caused this exception to be thrown
   */
  public JMSConnectorException(String key, Object[] details, Throwable cause) {
    // The array form with a cause: the details go to the formatter, and the cause goes to the base
    // exception.
    super(JMSConnectorResourceAccessor.category,
            500,
            JMSConnectorResourceAccessor.location,
            new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, details),
            cause);
    this.key = key;
  }
    
  /**
   * During serialization this instance is swapped for a new exception built from the printed stack
   * trace text.
   */
  private Object writeReplace() {
    StringWriter out = new StringWriter();
    // The writer is created with auto-flush on. The whole trace, including any cause, is written
    // into the buffer before it is read.
    printStackTrace(new PrintWriter(out, true));
    // The trace text becomes the key of the replacement. The serialized object therefore carries
    // no original key, parameters or cause object.
    return new JMSConnectorException(out.toString());
  }  
}
