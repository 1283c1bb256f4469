/*
 * Checked javax.resource ResourceException that joins the IBaseException localization and logging
 * scheme by handing nearly all work to a BaseExceptionInfo. Each constructor passes an empty
 * string to ResourceException. It then builds the info object from a message key resolved through
 * BIMessage, plus optional text arguments, root cause and log settings. Message, cause, stack
 * trace and logging methods forward to that info object. They use the locale given at construction
 * wherever the caller does not name one.
 */
package com.sap.ip.bi.sdk.exception;

import com.sap.exception.BaseExceptionInfo;
import com.sap.exception.IBaseException;
import com.sap.ip.bi.sdk.localization.BIMessage;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.TimeZone;

import javax.resource.ResourceException;

public class BIResourceException extends ResourceException
  implements IBaseException
{
  /**
   * Holds the localizable text, the root cause and the log settings; every constructor assigns it,
   * so the delegating methods below rely on it being set.
   */
  private BaseExceptionInfo info;
  /**
   * Each constructor overwrites this default with its locale argument exactly as given.
   */
  private Locale m_Locale = Locale.getDefault();

  public BIResourceException(Locale i_Locale) {
    // ResourceException gets an empty message; the text users see comes from info through the
    // overridden getMessage.
    super("");
    // With no key there is no LocalizableTextFormatter; only this exception and a null cause are
    // registered.
    this.info = new BaseExceptionInfo(this, null);
    this.m_Locale = i_Locale;
  }

  public BIResourceException(Locale i_Locale, Throwable rootCause) {
    super("");
    this.info = new BaseExceptionInfo(this, rootCause);
    this.m_Locale = i_Locale;
  }

  public BIResourceException(Locale i_Locale, String textPatternKey) {
    super("");
    // The key selects the resource accessor through BIMessage and also names the pattern inside
    // it.
    this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey), textPatternKey), this);

    this.m_Locale = i_Locale;
  }

  public BIResourceException(Locale i_Locale, String textPatternKey, Object[] textArgs, Throwable rootCause) {
    super("");
    this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey), textPatternKey, textArgs), this, rootCause);

    this.m_Locale = i_Locale;
  }

  public BIResourceException(Locale i_Locale, String textPatternKey, Object[] textArgs) {
    super("");
    this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey), textPatternKey, textArgs), this);

    this.m_Locale = i_Locale;
  }

  public BIResourceException(Locale i_Locale, String textPatternKey, Throwable rootCause) {
    super("");
    this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey), textPatternKey), this, rootCause);

    this.m_Locale = i_Locale;
  }

  public BIResourceException(Locale i_Locale, Category category, int severity, Location location, String textPatternKey, Throwable rootCause) {
    super("");
    // Log category, severity and location go straight into the info object, and setLogSettings can
    // change them later.
    this.info = new BaseExceptionInfo(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey), textPatternKey), this, rootCause);

    this.m_Locale = i_Locale;
  }

  public BIResourceException(Locale i_Locale, Category category, int severity, Location location, String textPatternKey, Object[] textArgs, Throwable rootCause) {
    super("");
    this.info = new BaseExceptionInfo(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey), textPatternKey, textArgs), this, rootCause);

    this.m_Locale = i_Locale;
  }

  public String getLocalizedMessage()
  {
    return this.info.getLocalizedMessage(this.m_Locale);
  }

  public LocalizableText getLocalizableMessage() {
    return this.info.getLocalizableMessage();
  }

  public String getLocalizedMessage(Locale locale, TimeZone timeZone) {
    return this.info.getLocalizedMessage(locale, timeZone);
  }

  public void finallyLocalize(Locale locale, TimeZone timeZone) {
    this.info.finallyLocalize(locale, timeZone);
  }

  public String getNestedStackTraceString() {
    return this.info.getNestedStackTraceString();
  }

  public String getSystemStackTraceString() {
    StringWriter writer = new StringWriter();
    // Calls Throwable's own printStackTrace through super, bypassing the info-based overrides
    // further down, and captures that output as a string.
    super.printStackTrace(new PrintWriter(writer));
    return writer.toString();
  }

  /**
   * The cause is kept in info, not passed to the superclass, so initCause and getCause both go
   * through info to stay consistent with the constructors.
   */
  public Throwable initCause(Throwable cause) {
    return this.info.initCause(cause);
  }

  public Throwable getCause() {
    return this.info.getCause();
  }

  public String getLocalizedMessage(Locale locale) {
    return this.info.getLocalizedMessage(locale);
  }

  /**
   * The TimeZone-only overloads pair the caller's zone with the stored locale.
   */
  public String getLocalizedMessage(TimeZone time_zone) {
    return this.info.getLocalizedMessage(this.m_Locale, time_zone);
  }

  public String getNestedLocalizedMessage() {
    return this.info.getNestedLocalizedMessage(this.m_Locale);
  }

  public String getNestedLocalizedMessage(Locale locale) {
    return this.info.getNestedLocalizedMessage(locale);
  }

  public String getNestedLocalizedMessage(TimeZone time_zone) {
    return this.info.getNestedLocalizedMessage(this.m_Locale, time_zone);
  }

  public String getNestedLocalizedMessage(Locale locale, TimeZone time_zone) {
    return this.info.getNestedLocalizedMessage(locale, time_zone);
  }

  /**
   * Fixes the text with the stored locale; the Locale and TimeZone overloads let the caller choose
   * instead.
   */
  public void finallyLocalize() {
    this.info.finallyLocalize(this.m_Locale);
  }

  public void finallyLocalize(Locale locale) {
    this.info.finallyLocalize(locale);
  }

  public void finallyLocalize(TimeZone time_zone) {
    this.info.finallyLocalize(this.m_Locale, time_zone);
  }

  public String getStackTraceString() {
    return this.info.getStackTraceString();
  }

  public void setLogSettings(Category category, int severity, Location location) {
    this.info.setLogSettings(category, severity, location);
  }

  public void log() {
    this.info.log();
  }

  /**
   * Returns the same text as getLocalizedMessage(), so code that knows only Throwable sees the
   * localized message instead of the empty string given to the superclass.
   */
  public String getMessage() {
    return this.info.getLocalizedMessage(this.m_Locale);
  }

  /**
   * Every printStackTrace form goes to info, which decides the format; only
   * getSystemStackTraceString uses the inherited output.
   */
  public void printStackTrace() {
    this.info.printStackTrace();
  }

  public void printStackTrace(PrintStream printStream) {
    this.info.printStackTrace(printStream);
  }

  public void printStackTrace(PrintWriter printWriter) {
    this.info.printStackTrace(printWriter);
  }

  public int getLogSeverity() {
    return this.info.getLogSeverity();
  }

  public Location getLogLocation() {
    return this.info.getLogLocation();
  }

  public void restoreLogSettings() {
    this.info.restoreLogSettings();
  }
}
