package com.sap.engine.services.ejb.exceptions;

import com.sap.engine.services.ejb.EJBResourceAccessor;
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
 * The EJB container's {@link RemoteException}: failure of a remote call. Its message is the text of a key of the
 * EJB container's bundle ({@link EJBResourceAccessor}) with arguments; the message, the cause and the
 * log settings (the container's category and location, with the given severity or
 * {@link Severity#ERROR}) are kept in a {@link BaseExceptionInfo}.
 */
public class BaseRemoteException extends RemoteException implements IBaseException {

  private static final long serialVersionUID = 1L;

  /** The data of this exception: message, cause, stack trace strings and log settings. */
  private BaseExceptionInfo info;

  /**
   * @param key key of the message in the EJB container's bundle
   */
  public BaseRemoteException(String key) {
    this(key, null, null, Severity.ERROR);
  }

  /**
   * @param key key of the message in the EJB container's bundle
   * @param cause the cause
   */
  public BaseRemoteException(String key, Throwable cause) {
    this(key, null, cause, Severity.ERROR);
  }

  /**
   * @param key key of the message in the EJB container's bundle
   * @param args arguments of the message
   */
  public BaseRemoteException(String key, Object[] args) {
    this(key, args, null, Severity.ERROR);
  }

  /**
   * @param key key of the message in the EJB container's bundle
   * @param args arguments of the message
   * @param cause the cause
   */
  public BaseRemoteException(String key, Object[] args, Throwable cause) {
    this(key, args, cause, Severity.ERROR);
  }

  /**
   * @param key key of the message in the EJB container's bundle
   * @param args arguments of the message, or null
   * @param cause the cause, or null
   * @param severity severity it is logged and traced with
   */
  protected BaseRemoteException(String key, Object[] args, Throwable cause, int severity) {
    super();
    info = new BaseExceptionInfo(EJBResourceAccessor.category, severity, EJBResourceAccessor.location,
        EJBResourceAccessor.getResourceAccessor(), key, args, this, cause);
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

  /**
   * Traces this exception with its nested stack trace.
   *
   * @param severity severity of the trace
   * @param loc location to trace to
   */
  public void trace(int severity, Location loc) {
    info.trace(severity, loc);
  }

  /**
   * Traces this exception with its nested stack trace.
   *
   * @param severity severity of the trace
   * @param loc location to trace to
   * @param subloc sub location (usually the method) to trace to
   */
  public void trace(int severity, Location loc, String subloc) {
    info.trace(severity, loc, subloc);
  }

  /**
   * Traces this exception with its nested stack trace, with the severity of its log settings.
   *
   * @param loc location to trace to
   */
  public void trace(Location loc) {
    info.trace(info.getLogSeverity(), loc);
  }

}
