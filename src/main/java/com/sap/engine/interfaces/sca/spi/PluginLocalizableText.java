package com.sap.engine.interfaces.sca.spi;

import java.util.Locale;
import java.util.TimeZone;

import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;

/**
 * The text of an exception of this package: the message as it was given, in every locale and
 * time zone (it is not looked up in a resource bundle).
 */
class PluginLocalizableText implements LocalizableText {

  private static final long serialVersionUID = 1L;

  private final ResourceAccessor resourceAccessor;
  private final String message;
  private Locale locale;
  private TimeZone timeZone;

  PluginLocalizableText(ResourceAccessor resourceAccessor, String message) {
    this.resourceAccessor = resourceAccessor;
    this.message = message;
  }

  public void finallyLocalize() throws LocalizationException {
  }

  public void finallyLocalize(Locale locale) throws LocalizationException {
  }

  public void finallyLocalize(Locale locale, TimeZone timeZone) throws LocalizationException {
  }

  public void finallyLocalize(TimeZone timeZone) throws LocalizationException {
  }

  public String format() throws LocalizationException {
    return message;
  }

  public String format(Locale locale) throws LocalizationException {
    return message;
  }

  public String format(Locale locale, TimeZone timeZone) throws LocalizationException {
    return message;
  }

  public String format(TimeZone timeZone) throws LocalizationException {
    return message;
  }

  public Locale getLocale() {
    if (locale == null) {
      locale = Locale.getDefault();
    }
    return locale;
  }

  public TimeZone getTimeZone() {
    if (timeZone == null) {
      timeZone = TimeZone.getDefault();
    }
    return timeZone;
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public void setTimeZone(TimeZone timeZone) {
    this.timeZone = timeZone;
  }
}
