package com.sap.ip.bi.sdk.exception;

import com.sap.ip.bi.sdk.localization.BIMessage;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.Locale;

/**
 * A verification exception of the query model whose message is a BI message (looked up by its
 * key) rendered in the locale fixed at construction; a null locale falls back to the JVM default.
 */
public class BIJmiVerifyException extends JmiVerifyException
{
  private final Locale locale;

  public BIJmiVerifyException(Locale i_Locale, String textPatternKey)
  {
    this(i_Locale, textPatternKey, null);
  }

  public BIJmiVerifyException(Locale i_Locale, String textPatternKey, Throwable rootCause)
  {
    super(BIMessage.getResourceAccessorByMessageId(textPatternKey), textPatternKey, null, rootCause);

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
}
