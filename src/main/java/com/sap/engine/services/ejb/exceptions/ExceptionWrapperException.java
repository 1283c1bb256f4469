package com.sap.engine.services.ejb.exceptions;

import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.exception.BaseExceptionInfo;
import com.sap.exception.IBaseException;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Wraps a throwable that the EJB container does not throw on but logs: {@link #log()} writes it to
 * the container's category and location ({@link EJBResourceAccessor}) with the severity given here.
 * Its message is the text of the given key of the container's bundle, or without a key the message
 * of the wrapped throwable.
 */
public class ExceptionWrapperException extends RuntimeException implements IBaseException {

  private static final long serialVersionUID = 1L;

  /** The data of this exception: message, cause, stack trace strings and log settings. */
  private BaseExceptionInfo info;

  /**
   * @param severity severity it is logged and traced with
   * @param cause the wrapped throwable
   */
  public ExceptionWrapperException(int severity, Throwable cause) {
    info = new BaseExceptionInfo(EJBResourceAccessor.category, severity, EJBResourceAccessor.location,
        (LocalizableText) null, this, cause);
  }

  /**
   * @param severity severity it is logged and traced with
   * @param cause the wrapped throwable
   * @param key key of the message in the EJB container's bundle
   */
  public ExceptionWrapperException(int severity, Throwable cause, String key) {
    info = new BaseExceptionInfo(EJBResourceAccessor.category, severity, EJBResourceAccessor.location,
        EJBResourceAccessor.getResourceAccessor(), key, null, this, cause);
  }

  /**
   * @param severity severity it is logged and traced with
   * @param cause the wrapped throwable
   * @param key key of the message in the EJB container's bundle
   * @param args arguments of the message
   */
  public ExceptionWrapperException(int severity, Throwable cause, String key, Object[] args) {
    info = new BaseExceptionInfo(EJBResourceAccessor.category, severity, EJBResourceAccessor.location,
        EJBResourceAccessor.getResourceAccessor(), key, args, this, cause);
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
