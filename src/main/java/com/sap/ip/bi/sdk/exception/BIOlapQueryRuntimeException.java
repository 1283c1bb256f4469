/*
 * Unchecked exception whose message text is looked up by a message key through BIMessage and
 * rendered in a locale fixed at construction. Every constructor stores a non-null locale, falling
 * back to the JVM default when the argument is null. The no-locale overloads of getMessage,
 * getLocalizedMessage, getNestedLocalizedMessage and finallyLocalize pass that stored locale to
 * the inherited variants that take a Locale.
 */
package com.sap.ip.bi.sdk.exception;

import com.sap.exception.BaseRuntimeException;
import com.sap.ip.bi.sdk.localization.BIMessage;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Locale;
import java.util.TimeZone;

public class BIOlapQueryRuntimeException extends BaseRuntimeException
{
  /**
   * Assigned once in each constructor and never null, because a null argument is replaced by
   * Locale.getDefault().
   */
  private final Locale locale;

  public BIOlapQueryRuntimeException(Locale i_Locale, Throwable rootCause)
  {
    super(rootCause);

    if (i_Locale != null) {
      this.locale = i_Locale;
    }
    else
      this.locale = Locale.getDefault();
  }

  /**
   * Hands log category, severity and location to the base class together with the formatted text,
   * for callers that want log settings attached from the start.
   */
  public BIOlapQueryRuntimeException(Locale i_Locale, Category category, int severity, Location location, String textPatternKey, Object[] textArgs, Throwable rootCause)
  {
    super(category, severity, location, new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey), textPatternKey, textArgs), rootCause);

    if (i_Locale != null) {
      this.locale = i_Locale;
    }
    else
      this.locale = Locale.getDefault();
  }

  /**
   * The key-only, arguments-only and cause-only forms all funnel into the four-argument
   * constructor, passing null for whatever they omit.
   */
  public BIOlapQueryRuntimeException(Locale i_Locale, String textPatternKey) {
    this(i_Locale, textPatternKey, null, null);
  }

  public BIOlapQueryRuntimeException(Locale i_Locale, String textPatternKey, Object[] textArgs) {
    this(i_Locale, textPatternKey, textArgs, null);
  }

  public BIOlapQueryRuntimeException(Locale i_Locale, String textPatternKey, Throwable rootCause) {
    this(i_Locale, textPatternKey, null, rootCause);
  }

  public BIOlapQueryRuntimeException(Locale i_Locale, String textPatternKey, Object[] textArgs, Throwable rootCause)
  {
    // The formatter uses the resource accessor that BIMessage picks for this key, so the key
    // selects both the bundle and the pattern inside it.
    super(new LocalizableTextFormatter(BIMessage.getResourceAccessorByMessageId(textPatternKey), textPatternKey, textArgs), rootCause);

    if (i_Locale != null) {
      this.locale = i_Locale;
    }
    else
      this.locale = Locale.getDefault();
  }

  public String getLocalizedMessage()
  {
    return this.getLocalizedMessage(this.locale);
  }

  public String getLocalizedMessage(TimeZone time_zone)
  {
    return this.getLocalizedMessage(this.locale, time_zone);
  }

  public String getNestedLocalizedMessage() {
    return this.getNestedLocalizedMessage(this.locale);
  }

  public String getNestedLocalizedMessage(TimeZone time_zone) {
    return this.getNestedLocalizedMessage(this.locale, time_zone);
  }

  public void finallyLocalize() {
    this.finallyLocalize(this.locale);
  }

  public void finallyLocalize(TimeZone time_zone) {
    this.finallyLocalize(this.locale, time_zone);
  }

  /**
   * Overridden so callers that know only Throwable get the same localized text as
   * getLocalizedMessage(), in the stored locale.
   */
  public String getMessage() {
    return this.getLocalizedMessage(this.locale);
  }
}
