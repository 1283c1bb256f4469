package com.sap.localization;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A text that is kept in a language independent form (for example a resource bundle key with
 * its arguments) and turned into a readable string for a locale and time zone on request.
 * Once {@link #finallyLocalize()} has been called, the text is fixed and every later
 * <code>format</code> call returns it unchanged.
 *
 * @see LocalizableTextFormatter
 */
public interface LocalizableText extends Localizable, Serializable {

  /**
   * Formats the text with the locale and time zone currently set on this object.
   *
   * @return the formatted text
   * @throws LocalizationException if the text cannot be formatted
   */
  String format() throws LocalizationException;

  /**
   * Sets the locale and formats the text.
   *
   * @param loc locale to format with
   * @return the formatted text
   * @throws LocalizationException if the text cannot be formatted
   */
  String format(Locale loc) throws LocalizationException;

  /**
   * Sets the time zone and formats the text.
   *
   * @param timeZone time zone to format with
   * @return the formatted text
   * @throws LocalizationException if the text cannot be formatted
   */
  String format(TimeZone timeZone) throws LocalizationException;

  /**
   * Sets locale and time zone and formats the text.
   *
   * @param loc locale to format with
   * @param timeZone time zone to format with
   * @return the formatted text
   * @throws LocalizationException if the text cannot be formatted
   */
  String format(Locale loc, TimeZone timeZone) throws LocalizationException;

  /**
   * Formats the text with the current settings and keeps the result for good.
   *
   * @throws LocalizationException if the text cannot be formatted
   */
  void finallyLocalize() throws LocalizationException;

  /**
   * Formats the text for the given locale and keeps the result for good.
   *
   * @param loc locale to format with
   * @throws LocalizationException if the text cannot be formatted
   */
  void finallyLocalize(Locale loc) throws LocalizationException;

  /**
   * Formats the text for the given time zone and keeps the result for good.
   *
   * @param timeZone time zone to format with
   * @throws LocalizationException if the text cannot be formatted
   */
  void finallyLocalize(TimeZone timeZone) throws LocalizationException;

  /**
   * Formats the text for the given locale and time zone and keeps the result for good.
   *
   * @param loc locale to format with
   * @param timeZone time zone to format with
   * @throws LocalizationException if the text cannot be formatted
   */
  void finallyLocalize(Locale loc, TimeZone timeZone) throws LocalizationException;

  /** @return the locale used for formatting */
  Locale getLocale();

  /** @param loc the locale used for formatting */
  void setLocale(Locale loc);

  /** @return the time zone used for formatting */
  TimeZone getTimeZone();

  /** @param timeZone the time zone used for formatting */
  void setTimeZone(TimeZone timeZone);

  /**
   * A message: the key of a pattern in a resource bundle together with the arguments that fill
   * the pattern's placeholders.
   */
  interface Msg {

    /** @return the key of the pattern in the resource bundle */
    String getPatternKey();

    /** @return the arguments for the pattern's placeholders, or null */
    Object[] getArguments();
  }

  /** Pattern key of a message without placeholders. */
  interface Key0 {
    Msg msg();
  }

  /** Pattern key of a message with one placeholder. */
  interface Key1 {
    Msg msg(Object obj1);
  }

  /** Pattern key of a message with two placeholders. */
  interface Key2 {
    Msg msg(Object obj1, Object obj2);
  }

  /** Pattern key of a message with three placeholders. */
  interface Key3 {
    Msg msg(Object obj1, Object obj2, Object obj3);
  }

  /** Pattern key of a message with four placeholders. */
  interface Key4 {
    Msg msg(Object obj1, Object obj2, Object obj3, Object obj4);
  }

  /** Pattern key of a message with five placeholders. */
  interface Key5 {
    Msg msg(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5);
  }

  /** Pattern key of a message with six placeholders. */
  interface Key6 {
    Msg msg(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6);
  }

}
