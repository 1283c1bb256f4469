/*
 * Checked java.sql.SQLException that adds IBaseException localization and logging by delegating to
 * a BaseExceptionInfo. The reason string given to SQLException doubles as the message key that
 * BIMessage resolves into localized text, while SQLState and vendor code stay in SQLException for
 * JDBC callers. When the root cause is itself an SQLException, it is recorded in info and also
 * linked with setNextException, so it can be reached through the cause chain and through the JDBC
 * next-exception chain. Message, cause, stack trace and logging methods forward to info and use
 * the constructor's locale unless the caller names one.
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
import java.sql.SQLException;
import java.util.Locale;
import java.util.TimeZone;

public class BISQLException extends SQLException
  implements IBaseException
{
  /**
   * Created in every constructor after super has run; all delegating methods assume it is set.
   */
  private BaseExceptionInfo info;
  /**
   * Only the BISQLException(Throwable) constructor leaves this default in place; every other
   * constructor replaces it with its argument exactly as given.
   */
  private Locale m_Locale = Locale.getDefault();

  /**
   * Runs the implicit no-argument SQLException constructor, so reason and SQLState are null, and
   * info gets neither text nor cause.
   */
  public BISQLException(Locale i_Locale) {
    this.m_Locale = i_Locale;
    this.info = new BaseExceptionInfo(this, null);
  }

  public BISQLException(Locale i_Locale, String textPatternKey) {
    // The raw key becomes SQLException's reason, but getMessage is overridden, so callers see the
    // localized text from info rather than this string.
    super(textPatternKey);
    this.m_Locale = i_Locale;
    this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey), textPatternKey), this);
  }

  /**
   * reason is used twice: as SQLException's reason and as the BIMessage key, so the localized text
   * is whatever pattern that string names.
   */
  public BISQLException(Locale i_Locale, String reason, String SQLState) {
    super(reason, SQLState);
    this.m_Locale = i_Locale;
    this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(reason), reason), this);
  }

  /**
   * vendorCode is kept only by SQLException and can be read through getErrorCode; info never sees
   * it.
   */
  public BISQLException(Locale i_Locale, String reason, String SQLState, int vendorCode) {
    super(reason, SQLState, vendorCode);
    this.m_Locale = i_Locale;
    this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(reason), reason), this);
  }

  public BISQLException(Locale i_Locale, String textPatternKey, Object[] textArgs) {
    super(textPatternKey);
    this.m_Locale = i_Locale;
    this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey), textPatternKey, textArgs), this);
  }

  /**
   * textArgs fill the placeholders of the pattern named by reason; SQLState is stored only in
   * SQLException.
   */
  public BISQLException(Locale i_Locale, String reason, String SQLState, Object[] textArgs) {
    super(reason, SQLState);
    this.m_Locale = i_Locale;
    this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(reason), reason, textArgs), this);
  }

  public BISQLException(Locale i_Locale, String reason, String SQLState, int vendorCode, Object[] textArgs) {
    super(reason, SQLState, vendorCode);
    this.m_Locale = i_Locale;
    this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(reason), reason, textArgs), this);
  }

  /**
   * The only constructor without a locale, so m_Locale keeps its Locale.getDefault() initializer.
   */
  public BISQLException(Throwable rootCause) {
    this.info = new BaseExceptionInfo(this, rootCause);

    // SQL causes are also chained as next exception
    if ((rootCause instanceof SQLException))
      setNextException((SQLException)rootCause);
  }

  public BISQLException(Locale i_Locale, Throwable rootCause)
  {
    this.m_Locale = i_Locale;
    this.info = new BaseExceptionInfo(this, rootCause);

    // instanceof is false for null, so a missing cause is simply not chained.
    if ((rootCause instanceof SQLException))
      setNextException((SQLException)rootCause);
  }

  /**
   * The cause goes into info rather than the superclass, matching the overridden initCause and
   * getCause.
   */
  public BISQLException(Locale i_Locale, String reason, Throwable rootCause)
  {
    super(reason);

    this.m_Locale = i_Locale;

    // Chaining runs before info exists; setNextException is SQLException's own method and does not
    // use info.
    if ((rootCause instanceof SQLException)) {
      setNextException((SQLException)rootCause);
    }
    this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(reason), reason), this, rootCause);
  }

  /**
   * Same as the reason-and-cause form, plus an SQLState held by SQLException.
   */
  public BISQLException(Locale i_Locale, String reason, String SQLState, Throwable rootCause) {
    super(reason, SQLState);

    this.m_Locale = i_Locale;

    if ((rootCause instanceof SQLException)) {
      setNextException((SQLException)rootCause);
    }
    this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(reason), reason), this, rootCause);
  }

  public BISQLException(Locale i_Locale, String reason, String SQLState, int vendorCode, Throwable rootCause) {
    super(reason, SQLState, vendorCode);

    this.m_Locale = i_Locale;

    if ((rootCause instanceof SQLException)) {
      setNextException((SQLException)rootCause);
    }
    this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(reason), reason), this, rootCause);
  }

  /**
   * Key, pattern arguments and cause; the key also ends up as the SQLException reason.
   */
  public BISQLException(Locale i_Locale, String textPatternKey, Object[] textArgs, Throwable rootCause) {
    super(textPatternKey);

    this.m_Locale = i_Locale;

    if ((rootCause instanceof SQLException)) {
      setNextException((SQLException)rootCause);
    }
    this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey), textPatternKey, textArgs), this, rootCause);
  }

  public BISQLException(Locale i_Locale, String reason, String SQLState, Object[] textArgs, Throwable rootCause)
  {
    super(reason, SQLState);

    this.m_Locale = i_Locale;

    if ((rootCause instanceof SQLException)) {
      setNextException((SQLException)rootCause);
    }
    this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(reason), reason, textArgs), this, rootCause);
  }

  /**
   * The fullest form without log settings: reason, SQLState, vendor code, pattern arguments and
   * cause.
   */
  public BISQLException(Locale i_Locale, String reason, String SQLState, int vendorCode, Object[] textArgs, Throwable rootCause)
  {
    super(reason, SQLState, vendorCode);

    this.m_Locale = i_Locale;

    if ((rootCause instanceof SQLException)) {
      setNextException((SQLException)rootCause);
    }
    this.info = new BaseExceptionInfo(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(reason), reason, textArgs), this, rootCause);
  }

  /**
   * The log-setting variants mirror the constructors above and also hand category, severity and
   * location to info, where setLogSettings can change them later.
   */
  public BISQLException(Locale i_Locale, Category category, int severity, Location location, String textPatternKey, Throwable rootCause)
  {
    super(textPatternKey);

    this.m_Locale = i_Locale;

    if ((rootCause instanceof SQLException)) {
      setNextException((SQLException)rootCause);
    }
    this.info = new BaseExceptionInfo(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey), textPatternKey), this, rootCause);
  }

  public BISQLException(Locale i_Locale, Category category, int severity, Location location, String reason, String SQLState, Throwable rootCause)
  {
    super(reason, SQLState);

    this.m_Locale = i_Locale;

    if ((rootCause instanceof SQLException)) {
      setNextException((SQLException)rootCause);
    }
    this.info = new BaseExceptionInfo(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(reason), reason), this, rootCause);
  }

  public BISQLException(Locale i_Locale, Category category, int severity, Location location, String reason, String SQLState, int vendorCode, Throwable rootCause)
  {
    super(reason, SQLState, vendorCode);

    this.m_Locale = i_Locale;

    if ((rootCause instanceof SQLException)) {
      setNextException((SQLException)rootCause);
    }
    this.info = new BaseExceptionInfo(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(reason), reason), this, rootCause);
  }

  public BISQLException(Locale i_Locale, Category category, int severity, Location location, String textPatternKey, Object[] textArgs, Throwable rootCause)
  {
    super(textPatternKey);

    this.m_Locale = i_Locale;

    if ((rootCause instanceof SQLException)) {
      setNextException((SQLException)rootCause);
    }
    this.info = new BaseExceptionInfo(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey), textPatternKey, textArgs), this, rootCause);
  }

  public BISQLException(Locale i_Locale, Category category, int severity, Location location, String reason, String SQLState, Object[] textArgs, Throwable rootCause)
  {
    super(reason, SQLState);

    this.m_Locale = i_Locale;

    if ((rootCause instanceof SQLException)) {
      setNextException((SQLException)rootCause);
    }
    this.info = new BaseExceptionInfo(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(reason), reason, textArgs), this, rootCause);
  }

  /**
   * The fullest form: every SQLException field, log settings, pattern arguments and cause.
   */
  public BISQLException(Locale i_Locale, Category category, int severity, Location location, String reason, String SQLState, int vendorCode, Object[] textArgs, Throwable rootCause)
  {
    super(reason, SQLState, vendorCode);

    this.m_Locale = i_Locale;

    if ((rootCause instanceof SQLException)) {
      setNextException((SQLException)rootCause);
    }
    this.info = new BaseExceptionInfo(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(reason), reason, textArgs), this, rootCause);
  }

  /**
   * Localizes with the stored locale; the overloads that take a Locale or TimeZone let callers
   * choose differently.
   */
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
    // super.printStackTrace is Throwable's implementation, bypassing the info-based overrides at
    // the end of the class, so this string holds the platform's standard trace format.
    super.printStackTrace(new PrintWriter(writer));
    return writer.toString();
  }

  /**
   * The cause lives in info, so getCause returns it even though the constructors never give it to
   * the superclass; the next-exception chain is kept separately by SQLException.
   */
  public Throwable initCause(Throwable cause) {
    return this.info.initCause(cause);
  }

  public Throwable getCause() {
    return this.info.getCause();
  }

  /**
   * Overridden so getMessage returns the localized text from info instead of the reason string
   * stored by SQLException.
   */
  public String getMessage() {
    return this.info.getLocalizedMessage(this.m_Locale);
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
   * The finallyLocalize forms all forward to info; the no-argument and TimeZone forms use the
   * stored locale.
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

  /**
   * Replaces category, severity and location in info; log and restoreLogSettings below also act on
   * info.
   */
  public void setLogSettings(Category category, int severity, Location location) {
    this.info.setLogSettings(category, severity, location);
  }

  public void log() {
    this.info.log();
  }

  /**
   * Every printStackTrace form delegates to info; getSystemStackTraceString is the only way to get
   * the inherited output.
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
