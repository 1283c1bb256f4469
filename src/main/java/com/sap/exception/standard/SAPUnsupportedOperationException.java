package com.sap.exception.standard;

import com.sap.exception.BaseExceptionInfo;
import com.sap.exception.IBaseException;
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
 * The {@link UnsupportedOperationException} of the server: it carries a localizable message, a
 * cause chain and log settings like {@link com.sap.exception.BaseException}.
 */
public class SAPUnsupportedOperationException extends UnsupportedOperationException implements IBaseException {

  private static final long serialVersionUID = 6187350244410726384L;

  /** The data of this exception: message, cause, stack trace strings and log settings. */
  private BaseExceptionInfo info;

  /**
   * @param accessor accessor of the resource bundle holding the message
   * @param key key of the message pattern
   * @param args arguments for the placeholders of the pattern
   * @param cause the cause
   */
  public SAPUnsupportedOperationException(ResourceAccessor accessor, String key, Object[] args, Throwable cause) {
    info = new BaseExceptionInfo(accessor, key, args, this, cause);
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
