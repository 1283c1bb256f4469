/*
 * Creates JMS connector service exceptions: each constructor wraps a message key and optional
 * arguments in a LocalizableTextFormatter bound to the connector's resource accessor. It passes
 * that formatter, and any linked exception, to ServiceException. It then sets the log category,
 * location and ERROR severity in the same way for every overload. The overloads differ only in
 * whether the arguments come as an array, as one object or not at all, and whether a linked
 * exception is given.
 */
package com.sap.engine.services.jmsconnector.exceptions;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Severity;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This base class does nothing but set the Location and Category for all the
 * JMS Service Exceptions.
 */
public class BaseServiceException extends ServiceException {

  public BaseServiceException(String msg, Object[] parameters, Throwable linkedException) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg, parameters),
      linkedException);
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.ERROR,
      JMSConnectorResourceAccessor.location);
  }

  /**
   * The lone argument becomes a one-element array before formatting, so passing null yields an
   * array holding one null entry, and a key with one placeholder still gets exactly one value.
   */
  public BaseServiceException(String msg, Object parameter, Throwable linkedException) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg,
      new Object[]{parameter}), linkedException);
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.ERROR,
      JMSConnectorResourceAccessor.location);
  }

  public BaseServiceException(String msg, Throwable linkedException) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg),
      linkedException);
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.ERROR,
      JMSConnectorResourceAccessor.location);
  }

  public BaseServiceException(String msg, Object[] parameters) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg, parameters));
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.ERROR,
      JMSConnectorResourceAccessor.location);
  }

  public BaseServiceException(String msg, Object parameter) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg,
      new Object[]{parameter}));
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.ERROR,
      JMSConnectorResourceAccessor.location);
  }

  public BaseServiceException(String msg) {
    super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), msg));
    super.setLogSettings(JMSConnectorResourceAccessor.category, Severity.ERROR,
      JMSConnectorResourceAccessor.location);
  }

  /**
   * This method is called to write this object into the specific object stream.
   */

  private Object writeReplace() {
    // Serialization uses the returned object in this one's place: the printStackTrace output is
    // captured into a string and becomes the message of a plain ServiceException, which is all a
    // receiver has to deserialize.
    StringWriter stringWriter = new StringWriter();
    ((Throwable) this).printStackTrace(new PrintWriter(stringWriter, true));
    return new ServiceException(stringWriter.toString());
  }
}
