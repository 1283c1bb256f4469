/*
 * Builds JMS connector deployment warnings: the message is a LocalizableTextFormatter over the
 * connector's resource accessor, a key and optional arguments, and it is handed to
 * WarningException together with any linked exception. Unlike the sibling deployment and service
 * exceptions, every constructor here logs at WARNING severity, still under the connector's
 * category and location. For serialization the instance is replaced by a plain WarningException
 * holding its printed stack trace.
 */
package com.sap.engine.services.jmsconnector.exceptions;

import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Severity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This base class does nothing but set the Location and Category for all the
 * JMS Deployment Warnings.
 */
public class BaseWarningException extends WarningException {

  public BaseWarningException(String msg, Object[] parameters, Throwable linkedException) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg, parameters),
      linkedException);
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.WARNING,
      JMSConnectorResourceAccessor.location);
  }

  /**
   * One argument is wrapped as new Object[]{parameter}; with key "jmsconnector_0044" and argument
   * 3 the formatter receives {3}, and a null argument is passed as {null}.
   */
  public BaseWarningException(String msg, Object parameter, Throwable linkedException) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg,
      new Object[]{parameter}), linkedException);
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.WARNING,
      JMSConnectorResourceAccessor.location);
  }

  public BaseWarningException(String msg, Throwable linkedException) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg),
      linkedException);
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.WARNING,
      JMSConnectorResourceAccessor.location);
  }

  public BaseWarningException(String msg, Object[] parameters) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg, parameters));
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.WARNING,
      JMSConnectorResourceAccessor.location);
  }

  public BaseWarningException(String msg, Object parameter) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg,
      new Object[]{parameter}));
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.WARNING,
      JMSConnectorResourceAccessor.location);
  }

  public BaseWarningException(String msg) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg));
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.WARNING,
      JMSConnectorResourceAccessor.location);
  }

  /**
   * This method is called to write this object into the specific object stream.
   */

  private Object writeReplace() {
    // The stack trace is printed into a StringWriter through an auto-flushing PrintWriter, and
    // that text becomes the message of the WarningException that serialization writes instead of
    // this object.
    StringWriter stringWriter = new StringWriter();
    ((Throwable) this).printStackTrace(new PrintWriter(stringWriter, true));
    return new WarningException(stringWriter.toString());
  }
}
