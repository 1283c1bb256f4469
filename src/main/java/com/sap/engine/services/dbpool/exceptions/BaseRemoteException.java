package com.sap.engine.services.dbpool.exceptions;

import com.sap.engine.services.dbpool.DBPoolResourceAccessor;
import com.sap.exception.BaseExceptionInfo;
import com.sap.exception.IBaseException;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The connection pool's {@link RemoteException}: a failed operation of the data source manager. Its message is the text of a key of the
 * pool's bundle ({@link DBPoolResourceAccessor}) with arguments; the message, the cause and the log
 * settings (the pool's category and location, severity {@link Severity#ERROR}) are kept in a
 * {@link BaseExceptionInfo}.
 */
public class BaseRemoteException extends RemoteException implements IBaseException {

  private static final long serialVersionUID = 1L;

  /** The data of this exception: message, cause, stack trace strings and log settings. */
  private BaseExceptionInfo info;

  /** The key of the message, by which callers tell the failures apart. */
  public String key;

  /** The arguments of the message as text, or null when it has none. */
  public String[] parameters;

  /**
   * @param key key of the message in the pool's bundle
   */
  public BaseRemoteException(String key) {
    this(key, (Object[]) null, null);
  }

  /**
   * @param key key of the message in the pool's bundle
   * @param arg the one argument of the message
   */
  public BaseRemoteException(String key, Object arg) {
    this(key, new Object[] {arg}, null);
  }

  /**
   * @param key key of the message in the pool's bundle
   * @param args arguments of the message
   */
  public BaseRemoteException(String key, Object[] args) {
    this(key, args, null);
  }

  /**
   * @param key key of the message in the pool's bundle
   * @param cause the cause
   */
  public BaseRemoteException(String key, Throwable cause) {
    this(key, (Object[]) null, cause);
  }

  /**
   * @param key key of the message in the pool's bundle
   * @param arg the one argument of the message
   * @param cause the cause
   */
  public BaseRemoteException(String key, Object arg, Throwable cause) {
    this(key, new Object[] {arg}, cause);
  }

  /**
   * @param key key of the message in the pool's bundle
   * @param args arguments of the message, or null
   * @param cause the cause, or null
   */
  public BaseRemoteException(String key, Object[] args, Throwable cause) {
    super();
    info = new BaseExceptionInfo(DBPoolResourceAccessor.category, Severity.ERROR, DBPoolResourceAccessor.location,
        DBPoolResourceAccessor.getResourceAccessor(), key, args, this, cause);
    this.key = key;
    if (args != null) {
      parameters = new String[args.length];
      for (int i = 0; i < args.length; i++) {
        parameters[i] = String.valueOf(args[i]);
      }
    }
    // As in every remote exception, the nested exception is also its detail.
    detail = cause;
  }

  public Throwable getCause() {
    return info.getCause();
  }

  public Throwable initCause(Throwable cause) {
    // RemoteException's constructors call initCause(null) before the info is made
    return (info == null) ? this : info.initCause(cause);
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
