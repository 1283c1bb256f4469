/*
 * Unchecked exception built on BaseRuntimeException whose text comes from a message key resolved
 * through BIMessage, with optional arguments, root cause and log settings. The locale passed to
 * each constructor is kept in a field. The no-locale overloads of getMessage, getLocalizedMessage,
 * getNestedLocalizedMessage and finallyLocalize hand that locale to the inherited variants that
 * take a Locale.
 */
package com.sap.ip.bi.sdk.exception;

import com.sap.exception.BaseRuntimeException;
import com.sap.ip.bi.sdk.localization.BIMessage;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Locale;
import java.util.TimeZone;

public class BIRuntimeException extends BaseRuntimeException
{
  /**
   * Every constructor assigns its locale argument here exactly as given, replacing this initial
   * value.
   */
  private Locale locale = Locale.getDefault();

  public BIRuntimeException(Locale i_Locale, String textPatternKey) {
    // The key selects the resource accessor through BIMessage and names the text pattern within
    // it.
    super(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey),
      textPatternKey));
    this.locale = i_Locale;
  }

  public BIRuntimeException(Locale i_Locale, String textPatternKey, Object[] textArgs) {
    super(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey),
      textPatternKey, textArgs));
    this.locale = i_Locale;
  }

  public BIRuntimeException(Locale i_Locale, String textPatternKey, Object[] textArgs, Throwable rootCause) {
    super(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey),
      textPatternKey, textArgs), rootCause);
    this.locale = i_Locale;
  }

  public BIRuntimeException(Locale i_Locale, String textPatternKey, Throwable rootCause)
  {
    super(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey),
      textPatternKey), rootCause);
    this.locale = i_Locale;
  }

  /**
   * No message key is supplied; the base class is built from the cause alone.
   */
  public BIRuntimeException(Locale i_Locale, Throwable rootCause)
  {
    super(rootCause);
    this.locale = i_Locale;
  }

  /**
   * Uses the base class's no-argument constructor, so there is neither a key nor a cause.
   */
  public BIRuntimeException(Locale i_Locale) {
    this.locale = i_Locale;
  }

  /**
   * These variants also pass log category, severity and location to the base class along with the
   * formatted text.
   */
  public BIRuntimeException(Locale i_Locale, Category category, int severity, Location location, String textPatternKey, Throwable rootCause) {
    super(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey),
      textPatternKey), rootCause);
    this.locale = i_Locale;
  }

  public BIRuntimeException(Locale i_Locale, Category category, int severity, Location location, String textPatternKey, Object[] textArgs, Throwable rootCause)
  {
    super(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey),
      textPatternKey, textArgs), rootCause);
    this.locale = i_Locale;
  }

  /**
   * Localizes with the stored locale; the TimeZone overload below adds the caller's zone.
   */
  public void finallyLocalize() {
    this.finallyLocalize(this.locale);
  }

  public void finallyLocalize(TimeZone time_zone) {
    this.finallyLocalize(this.locale, time_zone);
  }

  public String getLocalizedMessage()
  {
    return this.getLocalizedMessage(this.locale);
  }

  public String getLocalizedMessage(TimeZone time_zone)
  {
    return this.getLocalizedMessage(this.locale, time_zone);
  }

  /**
   * Overridden so callers that know only Throwable get the text localized in the stored locale.
   */
  public String getMessage()
  {
    return this.getLocalizedMessage(this.locale);
  }

  public String getNestedLocalizedMessage()
  {
    return this.getNestedLocalizedMessage(this.locale);
  }

  public String getNestedLocalizedMessage(TimeZone time_zone)
  {
    return this.getNestedLocalizedMessage(this.locale, time_zone);
  }
}
