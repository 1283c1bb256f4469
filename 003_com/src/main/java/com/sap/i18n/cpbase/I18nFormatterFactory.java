package com.sap.i18n.cpbase;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Base type handed out by the two static factories. Subclasses fill myLocale, myOrigLocale and
 * myI18nUserFormatInfo; equals, hashCode and toString read myLocale without a null check, so it
 * must be set before they are used.
 */
public class I18nFormatterFactory implements Serializable {
  static final long serialVersionUID = -44L;
  I18nUserFormatInfo myI18nUserFormatInfo;
  Locale             myOrigLocale;
  Locale             myLocale;


  /**
   * creates a new user formatter factory
   *
   * @param userSettings current user preferences regarding format of date, time,
   *                     number   (see getters of <code>I18nUserFormatInfo</code>)
   * @param locale       current locale
   */
  public static I18nFormatterFactory createUserFormatterFactory(I18nUserFormatInfo userSettings, Locale locale) {
    // The factory is built from the user's stored format keys plus a locale; the keys override
    // locale defaults only for SHORT and MEDIUM styles.
    return (new I18nUserFormatterFactory(userSettings, locale));
  }

  /**
   * creates a new session formatter factory
   *
   * @param userff         formatter factory as created by
   *                       <code>createUserFormatterFactory</code> method
   * @param req            current HttpServletRequest object
   * @param fallbackLocale fallback locale to be used if no other locale
   *                       information is available
   */
  public static I18nFormatterFactory createSessionFormatterFactory(I18nFormatterFactory userff, HttpServletRequest req, Locale fallbackLocale) {
    // Wraps an existing factory so that its format info can be combined with request data, using
    // fallbackLocale when nothing else supplies a locale.
    return (new I18nSessionFormatterFactory(userff, req, fallbackLocale));
  }

  /**
   * Package-private so that instances come only from the static factories or subclasses in this
   * package.
   */
  I18nFormatterFactory() {
  }

  /**
   * returns formatter object for date
   *
   * @param  style date format: DateFormat.FULL, .LONG, .MEDIUM, .SHORT or .DEFAULT
   * @return date formatter with respect to user personalization
   */
  public DateFormat getDateFormatter(int style) {
    String sDatePattern = "";
    DateFormat oDateFormat;

    // FULL and LONG always use the plain locale formatter; user keys never affect them.
    if ((style == DateFormat.FULL) || (style == DateFormat.LONG))
      oDateFormat = DateFormat.getDateInstance(style, myLocale);
    else { //SHORT, MEDIUM
      // This is reached for SHORT, MEDIUM and any other style value. An empty pattern means there
      // is no user format info, so the locale default is used instead.
      sDatePattern = getDatePattern(style);

      if (!sDatePattern.equals(""))
        oDateFormat = new SimpleDateFormat(sDatePattern, myLocale);
      else
        oDateFormat = DateFormat.getDateInstance(style, myLocale);

    }
    return oDateFormat;
  }

  /**
   * returns formatter object for time with default timestyle <code>DateFormat.MEDIUM</code>
   *
   * @return time formatter with respect to user personalization
   */
  public DateFormat getTimeFormatter() {
    return getTimeFormatter(DateFormat.MEDIUM);
  }

  /**
   * returns formatter object for time
   *
   * @param  style time format: DateFormat.FULL, .LONG, .MEDIUM, .SHORT or .DEFAULT
   * @return time formatter with respect to user personalization
   */
  public DateFormat getTimeFormatter(int style) {
    DateFormat oTimeFormat;

    if ((style == DateFormat.FULL) || (style == DateFormat.LONG))
      oTimeFormat = DateFormat.getTimeInstance(style, myLocale);
    else {
      // DateFormat.DEFAULT has the same value as MEDIUM, so it takes the MEDIUM pattern with
      // seconds.
      String sTimePattern = getTimePattern(style);

      if (!sTimePattern.equals("")) {
        String sTimeFormatKey = myI18nUserFormatInfo.getTimeFormatKey();
        SimpleDateFormat oSimpleTimeFormat = new SimpleDateFormat(sTimePattern, myLocale);

        // Keys 1 and 3 force uppercase markers and keys 2 and 4 force lowercase. This replaces
        // whatever AM/PM strings the locale provides, so "hh:mm a" prints "02:05 PM" or "02:05 pm"
        // in every locale.
        if (sTimeFormatKey.equals("1") || sTimeFormatKey.equals("3")) {
          DateFormatSymbols oDateFormatSymbols = oSimpleTimeFormat.getDateFormatSymbols();
          String[] ampmmarkers = {"AM", "PM"};
          // The symbols object is edited and then set back on the formatter, so the change reaches
          // only this formatter.
          oDateFormatSymbols.setAmPmStrings(ampmmarkers);
          oSimpleTimeFormat.setDateFormatSymbols(oDateFormatSymbols);
        } else if (sTimeFormatKey.equals("2") || sTimeFormatKey.equals("4")) {
          DateFormatSymbols oDateFormatSymbols = oSimpleTimeFormat.getDateFormatSymbols();
          String[] ampmmarkers = {"am","pm"};
          oDateFormatSymbols.setAmPmStrings(ampmmarkers);
          oSimpleTimeFormat.setDateFormatSymbols(oDateFormatSymbols);
        }

        oTimeFormat = oSimpleTimeFormat;
      } else
        oTimeFormat = DateFormat.getTimeInstance(style, myLocale);
    }
    return oTimeFormat;
  }

  /**
   * returns formatter object for date and time
   *
   * @param  style date and time format: DateFormat.FULL, .LONG, .MEDIUM, .SHORT or .DEFAULT
   * @return date and time formatter with respect to user personalization
   */
  public DateFormat getDateTimeFormatter(int style) {
    String sDatePattern     = "";
    String sTimePattern     = "";
    String sDateTimePattern = "";
    DateFormat oDateTimeFormat;

    if ((style == DateFormat.FULL) || (style == DateFormat.LONG))
      oDateTimeFormat = DateFormat.getDateTimeInstance(style, style, myLocale);
    else { //SHORT, MEDIUM
      sDatePattern = getDatePattern(style);
      sTimePattern = getTimePattern(style);

      // The date and time parts are joined with a single space, e.g. key 1 with time key 0 and
      // style SHORT gives "dd.MM.yyyy HH:mm".
      sDateTimePattern = sDatePattern + " " + sTimePattern;

      // Only the date pattern is tested. When format info exists, getDatePattern always returns a
      // non-empty pattern, and the time key always has one of the five legal values, so the time
      // part is filled too.
      if (!sDatePattern.equals("")) {
        SimpleDateFormat oSimpleDateTimeFormat = new SimpleDateFormat(sDateTimePattern, myLocale);
        String sTimeFormatKey = myI18nUserFormatInfo.getTimeFormatKey();

        // This uses the same AM/PM marker override as getTimeFormatter, applied to the combined
        // formatter.
        if (sTimeFormatKey.equals("1") || sTimeFormatKey.equals("3")) {
          DateFormatSymbols oDateFormatSymbols = oSimpleDateTimeFormat.getDateFormatSymbols();
          String[] ampmmarkers = {"AM", "PM"};
          oDateFormatSymbols.setAmPmStrings(ampmmarkers);
          oSimpleDateTimeFormat.setDateFormatSymbols(oDateFormatSymbols);
        } else if (sTimeFormatKey.equals("2") || sTimeFormatKey.equals("4")) {
          DateFormatSymbols oDateFormatSymbols = oSimpleDateTimeFormat.getDateFormatSymbols();
          String[] ampmmarkers = {"am","pm"};
          oDateFormatSymbols.setAmPmStrings(ampmmarkers);
          oSimpleDateTimeFormat.setDateFormatSymbols(oDateFormatSymbols);
        }

        oDateTimeFormat = oSimpleDateTimeFormat;
      } else
        oDateTimeFormat = DateFormat.getDateTimeInstance(style, style, myLocale);
    }

    return oDateTimeFormat;
  }

  /**
   * returns formatter object for numbers with default NumberPattern "#,##0.###"
   *
   * @return number formatter with respect to user personalization
   */
  public NumberFormat getNumberFormatter() {
    return getNumberFormatter("#,##0.###");
  }

  /**
   * returns formatter object for numbers (locale sensitive)
   *
   * @param sNumberPattern see javadoc of <code>java.text.DecimalFormat</code>
   * @return number formatter with respect to user personalization
   */
  public NumberFormat getNumberFormatter(String sNumberPattern) {
    NumberFormat oNumberFormat;

    // Without user format info, the locale's own separators are used unchanged.
    if (myI18nUserFormatInfo == null)
      oNumberFormat = new DecimalFormat(sNumberPattern, new DecimalFormatSymbols(myLocale));
    else {
      String sNumberFormatKey = myI18nUserFormatInfo.getNumberFormatKey();
      DecimalFormatSymbols oDecimalFormatSymbols = new DecimalFormatSymbols(myLocale);
      // Key " " gives 1.234.567,89, key "X" gives 1,234,567.89 and key "Y" gives 1 234 567,89. Any
      // other key would keep the locale's separators, but the setters admit only these three.
      if (sNumberFormatKey.equals(" ")) {// NumberFormatKey blank: decimal delimiter ',' and grouping delimiter '.'
        oDecimalFormatSymbols.setDecimalSeparator(',');
        oDecimalFormatSymbols.setGroupingSeparator('.');
      } else if (sNumberFormatKey.equals("X")) { // NumberFormatKey X: decimal delimiter '.' and grouping delimiter ','
        oDecimalFormatSymbols.setDecimalSeparator('.');
        oDecimalFormatSymbols.setGroupingSeparator(',');
      } else if (sNumberFormatKey.equals("Y")) { // NumberFormatKey Y: decimal delimiter ',' and grouping delimiter 'blank'
        oDecimalFormatSymbols.setDecimalSeparator(',');
        oDecimalFormatSymbols.setGroupingSeparator(' ');
      }
      // The pattern itself is applied unchanged; only the separator symbols come from the user
      // key.
      oNumberFormat = new DecimalFormat(sNumberPattern, oDecimalFormatSymbols);
    }

    return oNumberFormat;
  }

  /**
   * comparison method (overwriting the generic 'equals' method of java.lang.Object)
   *
   * @param  oObject the object to compare '&lt;this&gt;' with
   * @return true if both objects are regarded as equal
   */
  public boolean equals(Object oObject) {
    boolean isFormatInfoEqual = false;
    boolean       isLocaleEqual  = false;
    boolean               isOrigLocaleEqual = false, isEqual = false;

    if (!(oObject instanceof I18nFormatterFactory))
      isEqual = false;
    else {
      I18nFormatterFactory oI18nFormatterFactory = (I18nFormatterFactory) oObject;
      // Two null format infos count as equal, while one null and one set count as unequal.
      if (myI18nUserFormatInfo == null && oI18nFormatterFactory.myI18nUserFormatInfo == null)
        isFormatInfoEqual = true;
      else if (myI18nUserFormatInfo != null && oI18nFormatterFactory.myI18nUserFormatInfo != null)
        if (myI18nUserFormatInfo.equals(oI18nFormatterFactory.myI18nUserFormatInfo))
            isFormatInfoEqual = true;

      if (myLocale.equals(oI18nFormatterFactory.myLocale))
        isLocaleEqual = true;

      if (myOrigLocale == null && oI18nFormatterFactory.myOrigLocale == null)
        isOrigLocaleEqual = true;
      else if (myOrigLocale != null && oI18nFormatterFactory.myOrigLocale != null)
        if (myOrigLocale.equals(oI18nFormatterFactory.myOrigLocale))
          isOrigLocaleEqual = true;

      // All three parts must match, so factories with equal effective locales but different
      // original locales are unequal.
      isEqual = isFormatInfoEqual && isLocaleEqual && isOrigLocaleEqual;
    }
    return isEqual;
  }

  /**
   * generates hashcode (overwriting the generic 'hashCode' method of java.lang.Object)
   *
   * @return value of hash function
   */
  public int hashCode() {
    // The hash is a plain sum of the same three parts equals compares, with null parts adding 0,
    // which keeps it consistent with equals.
    int iHashCode = 0;

    if (myI18nUserFormatInfo == null)
      iHashCode += 0;
    else
      iHashCode += myI18nUserFormatInfo.hashCode();

    iHashCode += myLocale.hashCode();

    if (myOrigLocale == null)
      iHashCode += 0;
    else
      iHashCode += myOrigLocale.hashCode();

    return iHashCode;
  }

  /**
   * returns internal values as string (overwriting the generic 'toString' method
   * of java.lang.Object)
   *
   * @return string containing user format info and locale
   */

  public String toString() {
    String oString = "[myI18nUserFormatInfo=";

    if (myI18nUserFormatInfo == null)
      oString += "<null>";
    else
      oString += myI18nUserFormatInfo.toString();

    oString += ",Locale=";

    if (myOrigLocale == null) {
      oString += "<none> ";
      oString += "(use engine default " + myLocale.toString() + ")";
    }
    else
      oString += myLocale.toString();

    oString += "]";

    return oString;
  }

  /**
   * Returns "" only when there is no format info. The style argument does not change the date
   * pattern.
   */
  String getDatePattern(int style) {
    String sPattern = "";

    if (myI18nUserFormatInfo == null)
      sPattern = "";
    else {
      String sDateFormatKey = myI18nUserFormatInfo.getDateFormatKey();

      //Keys without a pattern of their own fall back to "yyyy-MM-dd".
      if (sDateFormatKey.equals("1"))
        sPattern = "dd.MM.yyyy";
      else if (sDateFormatKey.equals("2"))
        sPattern = "MM/dd/yyyy";
      else if (sDateFormatKey.equals("3"))
        sPattern = "MM-dd-yyyy";
      else if (sDateFormatKey.equals("4"))
        sPattern = "yyyy.MM.dd";
      else if (sDateFormatKey.equals("5"))
        sPattern = "yyyy/MM/dd";
      else if (sDateFormatKey.equals("6"))
        sPattern = "yyyy-MM-dd";
      else {
        sPattern = "yyyy-MM-dd";
      }
    }

    return sPattern;
  }

  /**
   * Returns "" when there is no format info. SHORT drops the seconds, and every other style keeps
   * them. Keys 0 uses 24-hour HH (00-23), keys 1 and 2 use hh (01-12), and keys 3 and 4 use KK
   * (00-11).
   */
  String getTimePattern(int style) {
    String sPattern = "";

    if (myI18nUserFormatInfo == null)
      sPattern = "";
    else {
      String sTimeFormatKey = myI18nUserFormatInfo.getTimeFormatKey();

      if (sTimeFormatKey.equals("0"))
        if (style == DateFormat.SHORT)
          sPattern = "HH:mm";
        else
          sPattern = "HH:mm:ss";
      else if (sTimeFormatKey.equals("1"))
        if (style == DateFormat.SHORT)
          sPattern = "hh:mm a";
        else
          sPattern = "hh:mm:ss a";
      else if (sTimeFormatKey.equals("2"))
        if (style == DateFormat.SHORT)
          sPattern = "hh:mm a";
        else
          sPattern = "hh:mm:ss a";
      else if (sTimeFormatKey.equals("3"))
        if (style == DateFormat.SHORT)
          sPattern = "KK:mm a";
        else
          sPattern = "KK:mm:ss a";
      else if (sTimeFormatKey.equals("4"))
        if (style == DateFormat.SHORT)
          sPattern = "KK:mm a";
        else
          sPattern = "KK:mm:ss a";
    }

    return sPattern;
  }
}
