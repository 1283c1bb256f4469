package com.sap.esi.esp.lib.mm.config.exceptions;

import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The text of a configuration exception: its message as given, with the ESP resource accessor it
 * belongs to; there is nothing to localize.
 */
class ESPLocalizableText implements LocalizableText {
  private static final long serialVersionUID = 2305634158723907461L;

  private ResourceAccessor resourceAccessor;
  private String message;
  private Locale locale;
  private TimeZone timeZone;

  ESPLocalizableText(ResourceAccessor resourceAccessor, String message) {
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
