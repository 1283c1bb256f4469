package com.sap.engine.services.connector.exceptions;

import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.exception.BaseExceptionInfo;
import com.sap.exception.IBaseException;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The connector service's {@link IllegalArgumentException}: an argument or setting that the
 * connector service does not accept. Its message is the text of a key of the connector bundle
 * ({@link ConnectorResourceAccessor}) with arguments; the message, the cause and the log settings
 * (the service's category and location, severity {@link Severity#ERROR}) are kept in a {@link
 * BaseExceptionInfo}.
 */
public class BaseIllegalArgumentException extends IllegalArgumentException implements IBaseException {

  private static final long serialVersionUID = 1L;

  /** The data of this exception: message, cause, stack trace strings and log settings. */
  private BaseExceptionInfo info;

  /** The message key and parameters as the callers set them for their reports; not serialized. */
  private transient String msg;
  private transient String[] params;

  public String getMsgConstant() {
    return msg;
  }

  public void setMsgConstant(String msg) {
    this.msg = msg;
  }

  public String[] getMsgParameters() {
    return params;
  }

  public void setMsgParameters(String[] params) {
    this.params = params;
  }

  /** The id and parameters of the invalid data, as the descriptor checks set them; not serialized. */
  private transient String id = "Unknown";
  private transient String[] parameters;

  public void setID(String id) {
    this.id = id;
  }

  public String getID() {
    return id;
  }

  public void setParameter(String parameter) {
    this.parameters = new String[] {parameter};
  }

  public void setParameters(String[] parameters) {
    this.parameters = parameters;
  }

  public String[] getParameters() {
    return parameters;
  }

  /**
   * @param key key of the message in the connector bundle
   */
  public BaseIllegalArgumentException(String key) {
    this(key, (Object[]) null, null);
  }

  /**
   * @param key key of the message in the connector bundle
   * @param arg the one argument of the message
   */
  public BaseIllegalArgumentException(String key, Object arg) {
    this(key, new Object[] {arg}, null);
  }

  /**
   * @param key key of the message in the connector bundle
   * @param args arguments of the message
   */
  public BaseIllegalArgumentException(String key, Object[] args) {
    this(key, args, null);
  }

  /**
   * @param key key of the message in the connector bundle
   * @param cause the cause
   */
  public BaseIllegalArgumentException(String key, Throwable cause) {
    this(key, (Object[]) null, cause);
  }

  /**
   * @param key key of the message in the connector bundle
   * @param arg the one argument of the message
   * @param cause the cause
   */
  public BaseIllegalArgumentException(String key, Object arg, Throwable cause) {
    this(key, new Object[] {arg}, cause);
  }

  /**
   * @param key key of the message in the connector bundle
   * @param args arguments of the message, or null
   * @param cause the cause, or null
   */
  public BaseIllegalArgumentException(String key, Object[] args, Throwable cause) {
    super();
    info = new BaseExceptionInfo(ConnectorResourceAccessor.category, Severity.ERROR, ConnectorResourceAccessor.location,
        ConnectorResourceAccessor.getResourceAccessor(), key, args, this, cause);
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
