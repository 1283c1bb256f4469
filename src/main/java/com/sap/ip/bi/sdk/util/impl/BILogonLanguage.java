/*
 * Turns logon language strings such as "de_DE" into Locale objects. Null, empty or invalid input
 * falls back to the JVM default locale. split breaks the string at underscores into language,
 * country and variant, and validLocaleSpec accepts any result with a non-empty language.
 */
package com.sap.ip.bi.sdk.util.impl;

import java.util.HashMap;
import java.util.Locale;

public class BILogonLanguage
{
  private static final boolean checkAvailableLocales = false;

  private static HashMap localeByName = new HashMap();
  private static HashMap localeByDisplayName = new HashMap();

  private BILogonLanguage()
  {
  }

  /**
   * Example: "EN_us_WIN" gives Locale("en", "US", "WIN"). "e" yields an empty language, so the
   * default locale is returned.
   */
  public static Locale getLocale(String logonLanguage)
  {
    if ((logonLanguage == null) || (logonLanguage.equals(""))) {
      return Locale.getDefault();
    }

    String[] lang = split(logonLanguage);

    if (!validLocaleSpec(lang)) {
      return Locale.getDefault();
    }

    Locale l = new Locale(lang[0], lang[1], lang[2]);

    return l;
  }

  // splits "ll_CC_variant" into language, country and variant
  private static String[] split(String logonLanguage)
  {
    // Language and country are cut to at most two characters, so "eng_US" gives "en". Text with no
    // underscore and fewer than two characters leaves the language empty. A country with no second
    // underscore is taken only if two characters remain, so "en_U" gives no country. The variant
    // is everything after the second underscore, with its case kept.
    String[] lang = new String[3];
    lang[2] = "";
    lang[1] = "";
    lang[0] = "";

    int sep = 0;
    int start = 0;
    int end = start + 2;
    if ((sep = logonLanguage.indexOf('_', start)) > -1)
    {
      lang[0] = logonLanguage.substring(start, sep > start + 2 ? start + 2 : sep).toLowerCase();
      start = sep + 1;

      if ((sep = logonLanguage.indexOf('_', start)) > -1)
      {
        lang[1] = logonLanguage.substring(start, sep > start + 2 ? start + 2 : sep).toUpperCase();
        start = sep + 1;
        lang[2] = logonLanguage.substring(start);
      }
      else if (logonLanguage.length() >= start + 2)
      {
        lang[1] = logonLanguage.substring(start, start + 2).toUpperCase();
      } 
    } 
    else if (logonLanguage.length() >= start + 2)
    {
      lang[0] = logonLanguage.substring(start, start + 2).toLowerCase();
    }

    return lang;
  }

  /**
   * Rebuilds "ll_CC_variant" and adds the country separator whenever the country or the variant is
   * present, so {"en", "", "X"} gives "en__X".
   */
  private static String join(String[] logonLanguage)
  {
    StringBuffer lang = new StringBuffer();
    lang.append(logonLanguage[0]);
    if ((!logonLanguage[1].equals("")) || (!logonLanguage[2].equals("")))
    {
      lang.append("_").append(logonLanguage[1]);
    }
    if (!logonLanguage[2].equals("")) {
      lang.append("_").append(logonLanguage[2]);
    }

    return lang.toString();
  }

  private static boolean validLocaleSpec(String[] logonLanguage)
  {
    // Only the language is required; country and variant may be empty.
    if ((logonLanguage == null) || (logonLanguage.length != 3) || (logonLanguage[0] == null) || (logonLanguage[0].equals("")))
    {
      return false;
    }
    return true;
  }
}
