package com.sap.exception;

import com.sap.localization.LocalizableText;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Unchecked exception of the server with a localizable message, a cause chain and log settings.
 * All these data are kept in a {@link BaseExceptionInfo}, created with this exception as its
 * action; the methods of {@link IBaseException} hand on to it. The constructors taking a
 * {@link Location} trace the new exception there when the location is open for path traces;
 * those taking a {@link Category} and severity also keep these for {@link #log()}.
 *
 * @see BaseException
 */
public class BaseRuntimeException extends RuntimeException implements IBaseException {

  private static final long serialVersionUID = -6143295064739208512L;

  /** The data of this exception: message, cause, stack trace strings and log settings. */
  private BaseExceptionInfo info;

  /** Creates an exception without message and cause. */
  public BaseRuntimeException() {
    info = new BaseExceptionInfo(this);
  }

  /**
   * Creates an exception without message and cause.
   *
   * @param loc location where the exception is traced
   */
  public BaseRuntimeException(Location loc) {
    info = new BaseExceptionInfo(loc, this);
  }

  /**
   * Creates an exception on the given exception information.
   *
   * @param info the message, cause and log settings of the exception
   */
  public BaseRuntimeException(BaseExceptionInfo info) {
    this.info = info;
  }

  /**
   * Creates an exception with a cause; its message is the message of the cause.
   *
   * @param cause the cause
   */
  /**
   * @param message plain message text, not localized
   */
  public BaseRuntimeException(String message) {
    super(message);
    info = new BaseExceptionInfo(this);
  }

  /**
   * @param message plain message text, not localized
   * @param cause the cause
   */
  public BaseRuntimeException(String message, Throwable cause) {
    super(message);
    info = new BaseExceptionInfo(this, cause);
  }

  public BaseRuntimeException(Throwable cause) {
    info = new BaseExceptionInfo(this, cause);
  }

  /**
   * @param loc location where the exception is traced
   * @param cause the cause
   */
  public BaseRuntimeException(Location loc, Throwable cause) {
    info = new BaseExceptionInfo(loc, this, cause);
  }

  /**
   * @param text the localizable message
   */
  public BaseRuntimeException(LocalizableText text) {
    info = new BaseExceptionInfo(text, this);
  }

  /**
   * @param loc location where the exception is traced
   * @param text the localizable message
   */
  public BaseRuntimeException(Location loc, LocalizableText text) {
    info = new BaseExceptionInfo(loc, text, this);
  }

  /**
   * @param text the localizable message
   * @param cause the cause
   */
  public BaseRuntimeException(LocalizableText text, Throwable cause) {
    info = new BaseExceptionInfo(text, this, cause);
  }

  /**
   * @param loc location where the exception is traced
   * @param text the localizable message
   * @param cause the cause
   */
  public BaseRuntimeException(Location loc, LocalizableText text, Throwable cause) {
    info = new BaseExceptionInfo(loc, text, this, cause);
  }

  /**
   * @param cat category the exception is logged to
   * @param severity severity it is logged with
   * @param loc location where the exception is traced
   * @param text the localizable message
   * @param cause the cause
   */
  public BaseRuntimeException(Category cat, int severity, Location loc, LocalizableText text, Throwable cause) {
    info = new BaseExceptionInfo(cat, severity, loc, text, this, cause);
  }

  /**
   * @param accessor accessor of the resource bundle holding the message
   * @param key key of the message pattern
   */
  public BaseRuntimeException(ResourceAccessor accessor, String key) {
    info = new BaseExceptionInfo(accessor, key, this);
  }

  /**
   * @param loc location where the exception is traced
   * @param accessor accessor of the resource bundle holding the message
   * @param key key of the message pattern
   */
  public BaseRuntimeException(Location loc, ResourceAccessor accessor, String key) {
    info = new BaseExceptionInfo(loc, accessor, key, this);
  }

  /**
   * @param accessor accessor of the resource bundle holding the message
   * @param key key of the message pattern
   * @param cause the cause
   */
  public BaseRuntimeException(ResourceAccessor accessor, String key, Throwable cause) {
    info = new BaseExceptionInfo(accessor, key, this, cause);
  }

  /**
   * @param loc location where the exception is traced
   * @param accessor accessor of the resource bundle holding the message
   * @param key key of the message pattern
   * @param cause the cause
   */
  public BaseRuntimeException(Location loc, ResourceAccessor accessor, String key, Throwable cause) {
    info = new BaseExceptionInfo(loc, accessor, key, this, cause);
  }

  /**
   * @param accessor accessor of the resource bundle holding the message
   * @param key key of the message pattern
   * @param args arguments for the placeholders of the pattern
   */
  public BaseRuntimeException(ResourceAccessor accessor, String key, Object[] args) {
    info = new BaseExceptionInfo(accessor, key, args, this);
  }

  /**
   * @param loc location where the exception is traced
   * @param accessor accessor of the resource bundle holding the message
   * @param key key of the message pattern
   * @param args arguments for the placeholders of the pattern
   */
  public BaseRuntimeException(Location loc, ResourceAccessor accessor, String key, Object[] args) {
    info = new BaseExceptionInfo(loc, accessor, key, args, this);
  }

  /**
   * @param accessor accessor of the resource bundle holding the message
   * @param key key of the message pattern
   * @param args arguments for the placeholders of the pattern
   * @param cause the cause
   */
  public BaseRuntimeException(ResourceAccessor accessor, String key, Object[] args, Throwable cause) {
    info = new BaseExceptionInfo(accessor, key, args, this, cause);
  }

  /**
   * @param loc location where the exception is traced
   * @param accessor accessor of the resource bundle holding the message
   * @param key key of the message pattern
   * @param args arguments for the placeholders of the pattern
   * @param cause the cause
   */
  public BaseRuntimeException(Location loc, ResourceAccessor accessor, String key, Object[] args, Throwable cause) {
    info = new BaseExceptionInfo(loc, accessor, key, args, this, cause);
  }

  /**
   * @param cat category the exception is logged to
   * @param severity severity it is logged with
   * @param loc location where the exception is traced
   * @param accessor accessor of the resource bundle holding the message
   * @param key key of the message pattern
   * @param args arguments for the placeholders of the pattern
   * @param cause the cause
   */
  public BaseRuntimeException(Category cat, int severity, Location loc, ResourceAccessor accessor, String key,
                       Object[] args, Throwable cause) {
    info = new BaseExceptionInfo(cat, severity, loc, accessor, key, args, this, cause);
  }

  /**
   * @param accessor accessor of the resource bundle holding the message
   * @param msg key and arguments of the message
   */
  public BaseRuntimeException(ResourceAccessor accessor, LocalizableText.Msg msg) {
    info = new BaseExceptionInfo(accessor, msg, this, null);
  }

  /**
   * @param loc location where the exception is traced
   * @param accessor accessor of the resource bundle holding the message
   * @param msg key and arguments of the message
   */
  public BaseRuntimeException(Location loc, ResourceAccessor accessor, LocalizableText.Msg msg) {
    info = new BaseExceptionInfo(loc, accessor, msg, this, null);
  }

  /**
   * @param accessor accessor of the resource bundle holding the message
   * @param msg key and arguments of the message
   * @param cause the cause
   */
  public BaseRuntimeException(ResourceAccessor accessor, LocalizableText.Msg msg, Throwable cause) {
    info = new BaseExceptionInfo(accessor, msg, this, cause);
  }

  /**
   * @param loc location where the exception is traced
   * @param accessor accessor of the resource bundle holding the message
   * @param msg key and arguments of the message
   * @param cause the cause
   */
  public BaseRuntimeException(Location loc, ResourceAccessor accessor, LocalizableText.Msg msg, Throwable cause) {
    info = new BaseExceptionInfo(loc, accessor, msg, this, cause);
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

}
