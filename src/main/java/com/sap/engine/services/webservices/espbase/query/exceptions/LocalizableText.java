/*
 * Supplies a localizable text that always yields the fixed message it was built with: every format
 * variant returns that message unchanged whatever locale or time zone is passed, and the
 * finallyLocalize variants do nothing. Locale and time zone are kept only as settable properties
 * guarded by the instance lock.
 */
package com.sap.engine.services.webservices.espbase.query.exceptions;

import com.sap.localization.LocalizationException;

import java.util.Locale;
import java.util.TimeZone;

public class LocalizableText implements com.sap.localization.LocalizableText {
  
  ResourceAccessor resourceAccessor;
  String           message;
  Locale           locale;
  TimeZone         timeZone;
  
  public LocalizableText(ResourceAccessor resourceAccessor, String message) {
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
  
  /**
   * No lookup happens here; the message is returned exactly as given, so a null message yields
   * null.
   */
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
  
  /**
   * The JVM default is filled in lazily on the first read, so calling setLocale(null) and then
   * reading again yields the current default.
   */
  public synchronized Locale getLocale() {
    if (locale == null) {
      locale = Locale.getDefault();
    }
    return locale;
  }
  
  public synchronized TimeZone getTimeZone() {
    if (timeZone == null) {
      timeZone = TimeZone.getDefault();
    }
    return timeZone;
  }
  
  public synchronized void setLocale(Locale locale) {
    this.locale = locale;
  }
  
  public synchronized void setTimeZone(TimeZone timeZone) {
    this.timeZone = timeZone;
  }
}
