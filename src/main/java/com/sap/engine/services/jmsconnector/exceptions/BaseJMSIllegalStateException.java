package com.sap.engine.services.jmsconnector.exceptions;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.exception.BaseExceptionInfo;
import com.sap.exception.IBaseException;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import javax.jms.IllegalStateException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The JMS connector's {@link IllegalStateException}: a call on a handle that is closed or in no
 * state for it. Its message is the text of a key of the JMS connector bundle ({@link
 * JMSConnectorResourceAccessor}); message, cause and log settings (the service's category and
 * location, severity {@link Severity#ERROR}) are kept in a {@link BaseExceptionInfo}.
 */
public class BaseJMSIllegalStateException extends IllegalStateException implements IBaseException {

  private static final long serialVersionUID = 1L;

  /** The data of this exception: message, cause, stack trace strings and log settings. */
  private BaseExceptionInfo info;

  /**
   * @param key key of the message in the JMS connector bundle
   */
  public BaseJMSIllegalStateException(String key) {
    this(key, (Object[]) null, null);
  }

  /**
   * @param key key of the message in the JMS connector bundle
   * @param args arguments of the message, or null
   * @param cause the cause, or null
   */
  public BaseJMSIllegalStateException(String key, Object[] args, Throwable cause) {
    super(key);
    info = new BaseExceptionInfo(JMSConnectorResourceAccessor.category, Severity.ERROR, JMSConnectorResourceAccessor.location,
        JMSConnectorResourceAccessor.getResourceAccessor(), key, args, this, cause);
  }

  public Throwable getCause() {
    return info.getCause();
  }

  public Throwable initCause(Throwable cause) {
    return info.initCause(cause);
  }

  public LocalizableText getLocalizableMessage() {
    return info.getLocalizableMessage();
  }

  /**
   * Returns the localized message, so that the message and the localized message are the same.
   */
  public String getMessage() {
    return getLocalizedMessage();
  }

  public String getLocalizedMessage() {
    return info.getLocalizedMessage();
  }

  public String getLocalizedMessage(Locale loc) {
    return info.getLocalizedMessage(loc);
  }

  public String getLocalizedMessage(TimeZone timeZone) {
    return info.getLocalizedMessage(timeZone);
  }

  public String getLocalizedMessage(Locale loc, TimeZone timeZone) {
    return info.getLocalizedMessage(loc, timeZone);
  }

  public String getNestedLocalizedMessage() {
    return info.getNestedLocalizedMessage();
  }

  public String getNestedLocalizedMessage(Locale loc) {
    return info.getNestedLocalizedMessage(loc);
  }

  public String getNestedLocalizedMessage(TimeZone timeZone) {
    return info.getNestedLocalizedMessage(timeZone);
  }

  public String getNestedLocalizedMessage(Locale loc, TimeZone timeZone) {
    return info.getNestedLocalizedMessage(loc, timeZone);
  }

  public void finallyLocalize() {
    info.finallyLocalize();
  }

  public void finallyLocalize(Locale loc) {
    info.finallyLocalize(loc);
  }

  public void finallyLocalize(TimeZone timeZone) {
    info.finallyLocalize(timeZone);
  }

  public void finallyLocalize(Locale loc, TimeZone timeZone) {
    info.finallyLocalize(loc, timeZone);
  }

  public String getStackTraceString() {
    return info.getStackTraceString();
  }

  public String getNestedStackTraceString() {
    return info.getNestedStackTraceString();
  }

  /**
   * Returns the stack trace as {@link Throwable#printStackTrace(PrintWriter)} prints it,
   * with the causes.
   */
  public String getSystemStackTraceString() {
    StringWriter s = new StringWriter();
    super.printStackTrace(new PrintWriter(s));
    return s.toString();
  }

  public void printStackTrace() {
    info.printStackTrace();
  }

  public void printStackTrace(PrintStream s) {
    info.printStackTrace(s);
  }

  public void printStackTrace(PrintWriter s) {
    info.printStackTrace(s);
  }

  public void setLogSettings(Category cat, int severity, Location loc) {
    info.setLogSettings(cat, severity, loc);
  }

  public void log() {
    info.log();
  }
}
