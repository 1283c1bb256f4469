package com.sap.exception;

import com.sap.localization.LocalizableText;
import com.sap.localization.Localizable;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Common interface of the server's exceptions that carry a localizable message, a cause chain
 * and their own log settings. The classes implementing it keep these data in a
 * {@link BaseExceptionInfo} and hand the calls on to it.
 *
 * @see BaseException
 * @see BaseRuntimeException
 */
public interface IBaseException {

  /** Locale used when a message is asked for without a locale. */
  Locale defaultLocale = Localizable.defaultLocale;

  /** Category that receives the stack traces written by {@link #log()} and the trace calls. */
  Category audit = Category.getCategory("/System/Audit");

  /**
   * @return the cause of this exception, or null
   */
  Throwable getCause();

  /**
   * Sets the cause once, if none was given before.
   *
   * @param cause the cause
   * @return this exception
   */
  Throwable initCause(Throwable cause);

  /**
   * @return the localizable message of this exception, or null
   */
  LocalizableText getLocalizableMessage();

  /**
   * @return the message in the default locale and time zone
   */
  String getLocalizedMessage();

  /**
   * @param loc locale
   * @return the message in the given locale
   */
  String getLocalizedMessage(Locale loc);

  /**
   * @param timeZone time zone
   * @return the message for the given time zone
   */
  String getLocalizedMessage(TimeZone timeZone);

  /**
   * @param loc locale
   * @param timeZone time zone
   * @return the message in the given locale and time zone
   */
  String getLocalizedMessage(Locale loc, TimeZone timeZone);

  /**
   * @return the messages of this exception and all its causes, in the default locale
   */
  String getNestedLocalizedMessage();

  /**
   * @param loc locale
   * @return the messages of this exception and all its causes
   */
  String getNestedLocalizedMessage(Locale loc);

  /**
   * @param timeZone time zone
   * @return the messages of this exception and all its causes
   */
  String getNestedLocalizedMessage(TimeZone timeZone);

  /**
   * @param loc locale
   * @param timeZone time zone
   * @return the messages of this exception and all its causes
   */
  String getNestedLocalizedMessage(Locale loc, TimeZone timeZone);

  /** Fixes the message of this exception and its causes in the default locale. */
  void finallyLocalize();

  /** @param loc locale in which the messages are fixed */
  void finallyLocalize(Locale loc);

  /** @param timeZone time zone for which the messages are fixed */
  void finallyLocalize(TimeZone timeZone);

  /**
   * @param loc locale in which the messages are fixed
   * @param timeZone time zone for which the messages are fixed
   */
  void finallyLocalize(Locale loc, TimeZone timeZone);

  /**
   * @return the stack trace of this exception (with the traces kept from earlier systems)
   */
  String getStackTraceString();

  /**
   * @return the stack trace of this exception and of its causes
   */
  String getNestedStackTraceString();

  /**
   * @return the stack trace as the Java runtime prints it for this exception
   */
  String getSystemStackTraceString();

  /** Prints the nested stack trace to the standard error stream. */
  void printStackTrace();

  /**
   * Sets the category, severity and location with which {@link #log()} writes this exception.
   *
   * @param cat category
   * @param severity severity
   * @param loc location
   */
  void setLogSettings(Category cat, int severity, Location loc);

  /** Writes this exception with its log settings. */
  void log();

}
