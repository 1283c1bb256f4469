/*
 * Defines the exception type declared by IConfigurationFactory, IServerLocking and
 * IWebDynproRuntimeService, built on BaseException. Every constructor except the BaseExceptionInfo
 * one passes Procedures.DEFAULT_LOGGER to the superclass. Plain strings are wrapped in
 * DummyLocalizableTextFormatter, which runs MessageFormat once at construction and then returns
 * that fixed text whatever locale or time zone is asked for. The other constructors hand resource
 * accessors, keys, parameters or LocalizableText straight to the superclass.
 */
package com.sap.tc.webdynpro.spi;

import com.sap.engine.services.webdynpro.util.Procedures;
import com.sap.exception.BaseException;
import com.sap.exception.BaseExceptionInfo;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.TimeZone;

public class WebDynproRuntimeException extends BaseException {


  private static final long serialVersionUID = -2441043939711879756L;
  
  /**
   * Package-private, so only code in this package can use the no-argument form. It sets only the
   * logger.
   */
  WebDynproRuntimeException() {
    super(Procedures.DEFAULT_LOGGER);
  }
  
  public WebDynproRuntimeException(String messageText) {
    // Both short constructors pass a null parameter array, yet the text still goes through
    // MessageFormat. A placeholder such as "{0}" stays as written, while single quotes are treated
    // as quoting, so "can't" becomes "cant".
    this(messageText, null, null);
  }
  
  public WebDynproRuntimeException(String messageText, Throwable reason) {
    this(messageText, null, reason);
  }

  /**
   * Exception with formatter parameters
   */
  public WebDynproRuntimeException(String messageText, Object[] parameters, Throwable reason) {
    // The message is formatted here with its parameters. For example, "Module {0} not found" with
    // {"X"} gives the text "Module X not found".
    super(Procedures.DEFAULT_LOGGER, new DummyLocalizableTextFormatter(messageText, parameters), reason);
  }

  public WebDynproRuntimeException(BaseExceptionInfo info) {
    super(info);
  }
  
  /**
   * Exception with default message text
   */
  public WebDynproRuntimeException(Throwable reason) {
    super(Procedures.DEFAULT_LOGGER, reason);
  }

  /**
   * Exception with LocalizableText
   */
  public WebDynproRuntimeException(LocalizableText text) {
    super(Procedures.DEFAULT_LOGGER, text);
  }

  /**
   * Exception with LocalizableText and cause
   */
  public WebDynproRuntimeException(LocalizableText text, Throwable reason) {
    super(Procedures.DEFAULT_LOGGER, text, reason);
  }


  /**
   * Exception with resource accessor and resource key
   */
  public WebDynproRuntimeException(ResourceAccessor ra, String arg) {
    super(Procedures.DEFAULT_LOGGER, ra, arg);
  }

  /**
   * Exception with resource accessor, resource key and cause
   */
  public WebDynproRuntimeException(ResourceAccessor ra, String arg, Throwable reason) {
    super(Procedures.DEFAULT_LOGGER, ra, arg, reason);
  }

  /**
   * Exception with resource accessor, resource keyand parameters
   */
  public WebDynproRuntimeException(ResourceAccessor ra, String arg, Object[] param) {
    super(Procedures.DEFAULT_LOGGER, ra, arg, param);
  }

  /**
   * Exception with resource accessor, resource key, parameters and cause
   */
  public WebDynproRuntimeException(ResourceAccessor ra, String arg, Object[] param, Throwable reason) {
    super(Procedures.DEFAULT_LOGGER, ra, arg, param, reason);
  }

  /**
   * Exception with resource accessor and msg object
   */
  public WebDynproRuntimeException(ResourceAccessor ra, LocalizableText.Msg msg) {
    super(Procedures.DEFAULT_LOGGER, ra, msg);
  }

  /**
   * Exception with resource accesor, msg object and cause
   */
  public WebDynproRuntimeException(ResourceAccessor ra, LocalizableText.Msg msg, Throwable reason) {
    super(Procedures.DEFAULT_LOGGER, ra, msg, reason);
  }

  /**
   * A LocalizableText over a fixed string. The finallyLocalize hooks do nothing, and every format
   * overload returns the text computed in the constructor, so the locale and time zone are kept
   * only for their getters.
   */
  static class DummyLocalizableTextFormatter implements LocalizableText {

    private static final long serialVersionUID = 7149436090525707725L;
    private TimeZone timeZone;
    private Locale locale;
    private final String text;

    public DummyLocalizableTextFormatter(String messageText, Object[] parameters) {
      String formatted = messageText;
      try {
        // A null message is checked first because MessageFormat rejects a null pattern with
        // NullPointerException, which the catch below does not handle.
        formatted = messageText == null ? null : MessageFormat.format(messageText, parameters);
      } catch (IllegalArgumentException e) {
        // No valid pattern, such as a message with an unmatched brace: the message is kept as given.
      }
      text = formatted;
    }

    public void finallyLocalize() throws LocalizationException {
      // NOP
    }

    public void finallyLocalize(Locale locale, TimeZone timezone) throws LocalizationException {
      // NOP
    }

    public void finallyLocalize(Locale locale) throws LocalizationException {
      // NOP
    }

    public void finallyLocalize(TimeZone timezone) throws LocalizationException {
      // NOP
    }

    public String format() throws LocalizationException {
      return text;
    }

    public String format(Locale locale, TimeZone timezone) throws LocalizationException {
      return format();
    }

    public String format(Locale locale) throws LocalizationException {
      return format();
    }

    public String format(TimeZone timezone) throws LocalizationException {
      return format();
    }

    /**
     * The locale and time zone stay null until a setter is called, and no format overload reads
     * them.
     */
    public Locale getLocale() {
      return locale;
    }

    public TimeZone getTimeZone() {
      return timeZone;
    }

    public void setLocale(Locale locale) {
      this.locale = locale;
    }

    public void setTimeZone(TimeZone timezone) {
      this.timeZone = timezone;
    }
  }

}
