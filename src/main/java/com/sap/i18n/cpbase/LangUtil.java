package com.sap.i18n.cpbase;

import com.sap.i18n.cache.BackendDataCacheFactory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * LangUtil contains language specific methods, read-only without setter methods
 */
public class LangUtil {

  // /////////////////////////////////////////////////////////////////////////
  // functionality is assumed not to be instantiated, thus only private
  // constructor to prevent instantiation
  // /////////////////////////////////////////////////////////////////////////
  private LangUtil() {
  }


  // /////////////////////////////////////////////////////////////////////////

  // internal constants for SAPLANG<->SAPLANG1 conversion
  // /////////////////////////////////////////////////////////////////////////
  private static final char X_UP  = 0x0080;
  /**
   * X_LOW and X_UP are the exclusive bounds of the characters that can be packed, X_OFFS is the
   * base of the packed range, and X_MAX is its highest value.
   */
  private static final char X_LOW = 0x0020;
  private static final char X_OFFS = 0xac00;
  private static final char DELTA = 0x0060;
  private static final char X_MAX = 0xcfff;


  // ---------------------------------------------------------------------
  // arrays for 1:1 relations between SAPLANG and SAPLANG1
  // ---------------------------------------------------------------------
  private static final String[] SAPLANG1 = {
    "0","1","2","3","4","5","6","7","8","9","A","B","C","D"
    ,"E","F","G","H","I","J","K","L","M","N","O","P","Q","R"
    ,"S","T","U","V","W","X","Y","Z","a","b","c","d","i"
  };

  /**
   * Must keep the same length and order as SAPLANG1, because entry i of both arrays forms one
   * pair. A shorter SAPLANG2 makes the static block throw and the class fail to load. A repeated
   * value would let the later pair overwrite the earlier one in lang2tolang1.
   */
  private static final String[] SAPLANG2 = {
    "SR","ZH","TH","KO","RO","SL","HR","MS","UK","ET","AR","HE"
    ,"CS","DE","EN","FR","EL","HU","IT","JA","DA","PL","ZF","NL"
    ,"NO","PT","SK","RU","ES","TR","FI","SV","BG","LT","LV","Z1"
    ,"AF","IS","CA","SH","ID"
  };


  // ---------------------------------------------------------------------
  // lookup maps built from the arrays above
  // ---------------------------------------------------------------------
  private static Map<String,String>lang1tolang2 = new HashMap<String, String>();
  private static Map<String,String>lang2tolang1 = new HashMap<String, String>();

  static {
    // Runs once when the class is loaded; afterwards both maps are only read.
    for (int i = 0; i < SAPLANG1.length; ++i) {
      lang1tolang2.put(SAPLANG1[i], SAPLANG2[i]);
      lang2tolang1.put(SAPLANG2[i], SAPLANG1[i]);
    }
  }


  // /////////////////////////////////////////////////////////////////////////
  // public methods
  // /////////////////////////////////////////////////////////////////////////

  /**
   * Converts a Locale to the most similar SAPLanguage
   * @param oLocale A locale, e.g. en_US
   * @return SAPLanguage that is allowed in the corresponding system, or
   * otherwise the language derived from the locale;
   * null if the locale is null
   */

  public static String convertLocaleToSAPLang(Locale oLocale) {
    if (oLocale == null) {
      return null;
    }
    String sapLang = null;

    // ask the allowed-language cache first
    sapLang = BackendDataCacheFactory.getCacheLanguage()
                                           .convertLocale2AllowedSAPLanguage(oLocale);

    // fall back to deriving the language from the locale
    if (sapLang == null) {
      // Only reached when the cache finds no allowed language. The derived code is then not
      // checked against the allowed languages.
      sapLang = convertLocaleToSAPLangInner(oLocale.getLanguage(),
                                                         oLocale.getCountry());
    }
    return sapLang;

  }

  /**
   * Converts a Locale to the most similar SAPLanguage,
   * or returns null in case that no language can be found in the allowed languages
   * @param oLocale A locale, e.g. en_US
   * @return SAPLanguage that is allowed in the corresponding system, or null
   */
  public static String convertLocaleToAllowedSAPLangTry(Locale oLocale) {

    // Unlike convertLocaleToSAPLang, this passes a null locale on to the cache unchecked.
    return BackendDataCacheFactory.getCacheLanguage()
      .convertLocale2AllowedSAPLanguage(oLocale);
  }

  /**
   * Converts a Locale to the most similar SAPLanguage,
   * or returns 'EN' (English) in case that no language can be found in the allowed languages
   * @param oLocale A locale, e.g. en_US
   * @return SAPLanguage that is allowed in the corresponding system, or "EN"
   */
  public static String convertLocaleToAllowedSAPLangForced(Locale oLocale) {
    String sapLanguage = BackendDataCacheFactory.getCacheLanguage()
      .convertLocale2AllowedSAPLanguage(oLocale);
    // The "EN" fallback is not checked against the allowed languages.
    return (sapLanguage == null)?"EN":sapLanguage;
  }


  /**
   * getAllowedSAPLanguageIds: Returns the allowed SAPLanguageIds (SAPLANG)
   * in the corresponding system.
   * @return String Array with allowed SAP LanguageIds
   */
  public static String[] getAllowedSAPLanguageIds() {
    return BackendDataCacheFactory.getCacheLanguage()
    .getAllowedSAPLanguageIds();
  }

  /**
   * isSAPLanguagesAvailable: whether the availability check of the
   * SAP languages was successful
   * @return boolean
   */
  public static boolean isSAPLanguagesAvailable() {
    return BackendDataCacheFactory.getCacheLanguage().isAvailable();
  }

  /** 
   * getSAPLanguageAvailabilityStatus
   * delivers a string with the status of the availability check
   */
  public static String getSAPLanguageAvailabilityStatus() {
    return BackendDataCacheFactory.getCacheLanguage().getAvailabilityStatus();
  }
  
  /**
   * Delivers a code that distinguishes the different states of the availability check
   * @return int status code of the availability check
   */
  public static int getSAPLanguageAvailabilityStatusCode() {
    return BackendDataCacheFactory.getCacheLanguage().getAvailabilityStatusCode();
  }
  
  /** convert 2-letter ISO code to corresponding SAP Language
	@param sLang language source is corresponding JDK
    @param sCountry country source is corresponding JDK
    @return corresponding SAP language derived from the locale
  */

  private static String convertLocaleToSAPLangInner(String sLang,
                                                       String sCountry) {
    String sLangUpper = sLang.toUpperCase(Locale.ENGLISH);
    String sCountryUpper = sCountry.toUpperCase(Locale.ENGLISH);
    String sapLang = "";

    // Older JDKs report Hebrew and Indonesian under the legacy codes IW and IN, so both are mapped
    // back to the SAP codes HE and ID.
    if (sLangUpper.equals("IW")) {
      return "HE";
    }

    if (sLangUpper.equals("IN")) {
      return "ID";
    }

    // Chinese for Taiwan and for Hong Kong both map to ZF. Any other zh locale falls through and
    // becomes ZH.
    if (sLangUpper.equals("ZH") && sCountryUpper.equals("TW")) {
      return "ZF";
    }

    if (sLangUpper.equals("ZH") && sCountryUpper.equals("HK")) {
      return "ZF";
    }

    // Default is just language
    sapLang = sLangUpper;

    // Any other language, including a three-letter or empty one, is returned upper-cased without
    // being checked against the SAP codes.
    return sapLang;

  }


  // ---------------------------------------------------------------------


  /**
   * Converts a SAPLang to a Locale
   * Same as the method with the same name and an additional
   * parameter country, with no country given.
   * @param sSAPLang A 2-letter language code recognized by the SAP system
   * @return Locale for sSAPLang
   */
  public static Locale convertSAPLangToLocale(String sSAPLang) {
    return convertSAPLangToLocale(sSAPLang, null);
  }


  // ---------------------------------------------------------------------


  /**
   * Converts a SAPLang to a Locale with an additional parameter sCountry
   * @param sSAPLang A 2-letter language code recognized by the SAP system
   * @param sCountry Country for conversion
   * @return Locale for sSAPLang (or sSAPLang sCountry)
   */
  public static Locale convertSAPLangToLocale(String sSAPLang,
                                     String sCountry) {
    //use information through allowed language customizing
    //which is accessed through cache objects
    Locale oLocale = BackendDataCacheFactory.getCacheLanguage()
                             .convertAllowedSAPLang2Locale(sSAPLang);

    if (oLocale != null) {
      //further correction
      String isoLanguage = oLocale.getLanguage();
      // For a default language, the country from the cache is replaced by sCountry, or dropped
      // when sCountry is null. ZH always keeps its cached country. For other allowed languages
      // sCountry is ignored. sSAPLang must not be null here.
      if (BackendDataCacheFactory.getCacheLanguage()
          .isDefaultLanguage(sSAPLang)
          && !sSAPLang.equals("ZH")) {
        oLocale = new Locale(isoLanguage, (sCountry == null) ? "" : sCountry);
      }
    } else {
      // Only languages the cache cannot convert reach the fixed mapping below.
      oLocale = convertSAPLangToLocaleOld(sSAPLang, sCountry);
    }

    return oLocale;
  }

  // ---------------------------------------------------------------------

  private static Locale convertSAPLangToLocaleOld(String sSAPLang,
                                                  String sCountry) {
    String country = (sCountry==null)?"":sCountry;
    String sLang = "";
    // HE and ID map to the legacy codes iw and in. ZF and ZH override any given country with TW
    // and CN. The comparisons are case-sensitive, so "zf" falls through and becomes language "zf"
    // with the given country.
    if (sSAPLang.equals("HE")) {
      sLang = "iw";
    } else if (sSAPLang.equals("ID")) {
         sLang = "in";
       } else if (sSAPLang.equals("ZF")) {
         sLang = "zh";
         country = "TW";

       } else if (sSAPLang.equals("ZH")) {
                sLang = "zh";
                country = "CN";
              } else {
                sLang = sSAPLang.toLowerCase(Locale.ENGLISH);
              }

    return new Locale(sLang,country);

  }


  // ---------------------------------------------------------------------


  /**
   * Converts a 1 byte SAP language code to 2-byte
   * @param sSAPLang1 A 1-letter language code used internally by the SAP system
   * @return Corresponding 2-byte SAP language
   */
  public static String convertSAPLang1ToSAPLang(String sSAPLang1) {
    // Table codes take precedence. Only a single character inside the packed range is decoded; any
    // other input yields null.
    String lang2 = lang1tolang2.get(sSAPLang1);
    if(lang2 != null) return lang2;

    // decode a character of the extended range back into two characters
    if(sSAPLang1.length() == 1) {
        char[] lang1 = sSAPLang1.toCharArray();

        if (lang1[0] > X_OFFS && lang1[0] < X_MAX) {
          char[] result = new char[2];
          // Reverses the packing. For 0xB882, subtracting 0xAC00 gives 3202; 3202 / 96 = 33 and
          // 3202 % 96 = 34, which plus 0x20 give 'A' and 'B'.
          result[0] = (char)((lang1[0]  - X_OFFS) / 96 + X_LOW);
          result[1] = (char)((lang1[0]  - X_OFFS) % 96 + X_LOW);
          String resultAsString = new String(result);
          // A two-letter code with a table entry is always encoded through the table, never
          // packed. A packed character that decodes to such a code is therefore rejected, which
          // keeps the mapping one-to-one.
          if(lang1tolang2.containsValue(resultAsString) == true)
            return null;
          return resultAsString;
        }
    }
    return null;
 }


  /**
   * Converts a 2-byte SAPLang code to a 1-byte code
   * @param sSAPLang2 2-byte SAP language code
   * @return  Corresponding 1-byte SAP language
   */
  public static String convertSAPLangToSAPLang1(String sSAPLang2) {

    // The table is searched first and the lookup is case-sensitive. Its keys are upper case, so
    // "de" is not turned into "D" but is packed into the extended range. A null argument passes
    // this lookup and then fails on length().
    String lang1 = lang2tolang1.get(sSAPLang2);
    if(lang1 != null) {
      return lang1;
    }

    // encode two printable ASCII characters into one character of the extended range
    if(sSAPLang2.length() == 2) {
        char[] lang = sSAPLang2.toCharArray();
        // Both characters must lie strictly between 0x20 and 0x80, which is printable ASCII
        // without the space. Anything else yields null.
        if (lang[0] < X_UP && lang[0]> X_LOW && lang[1] < X_UP && lang[1]> X_LOW) {
         // Packs two characters into one above 0xAC00 as (first - 0x20) * 96 + (second - 0x20) +
         // 0xAC00. For example, "AB" gives 33 * 96 + 34 = 3202, and adding 0xAC00 yields 0xB882.
         // Packed values run from 0xAC61 ("!!") up to 0xCFFF.
         char result = (char)((lang[0] - X_LOW) * 96 + (lang[1] - X_LOW) + X_OFFS);
          return Character.toString(result);
        }
    }
    return null;
  }


  // ---------------------------------------------------------------------

  /**
   * Answers whether the given language has right-to-left writing
   * direction. For example, Arabic (AR) is right-to-left
   * @param sLang Given language as two-byte SAPLang
   * @return True if the given language has right-to-left writing direction
   */
  public static boolean isRTLDisplay(String sLang) {

    String sLangUpper = sLang.toUpperCase(Locale.ENGLISH);

    // The check ignores case, and both the legacy IW and the SAP code HE count as Hebrew. sLang
    // must not be null.
    if (   sLangUpper.equals("IW")// HEBREW
        || sLangUpper.equals("HE")// HEBREW
        || sLangUpper.equals("AR")// ARABIC
        || sLangUpper.equals("DV")// DIVEHI
        || sLangUpper.equals("UR")// URDU
        || sLangUpper.equals("FA")// FARSI
       ) {
      return true;

    }

    return false;
  }


  /**
   * Mapped Locale to DateFormat of the SAP
   * @param oLocale A locale, e.g. en_US
   * @return SAP DateFormat as String ( 0 = YYYYMMDD,  1 = DD.MM.YYYY
   *  ( 2 = MM/DD/YYYY ), 3 = MM-DD-YYYY, 4 = DD/MM/YYYY, 5 = YYYY/MM/DD,
   *  6 = YYYY-MM-DD )
   */
  public static String mapLocaleToSAPDateFormat(Locale oLocale) {
    return mapLocaleToSAPDateFormatInner(oLocale.getLanguage(), oLocale.getCountry());
  }


  /**
   * Mapped Locale to DateFormat of the SAP
   * @param sLang Language
   * @param sCountry Country
   * @return SAP DateFormat as String ( 0 = YYYYMMDD,  1 = DD.MM.YYYY
   *  ( 2 = MM/DD/YYYY ), 3 = MM-DD-YYYY, 4 = DD/MM/YYYY, 5 = YYYY/MM/DD,
   *  6 = YYYY-MM-DD ); empty if there is no mapping
   */
  private static String mapLocaleToSAPDateFormatInner(String sLang, String sCountry) {

    // sLang is compared case-sensitively against lower-case codes, as Locale.getLanguage() returns
    // them. A null sLang or sCountry throws. An empty result means there is no mapping.
    if (sLang.equals("en")) {
      if (sCountry.equals("")          ||   // Default
          sCountry.equals("US")) {      // MM/DD/YYYY
        return "2";
      } else if (
                sCountry.equals("AU")    ||  // Australia
                sCountry.equals("CA")    ||  // Canada
                sCountry.equals("GB")    ||  // United Kingdom
                sCountry.equals("IE")    ||  // Ireland
                sCountry.equals("IN")    ||  // India
                sCountry.equals("NZ")    ||  // New Zealand
                sCountry.equals("UK")) {     // United Kingdom
        return "1";    // DD.MM.YYYY
      } else {
        return "";
      }

    } else if (sLang.equals("zh")) {
      // Only the Taiwan check ignores case; every other country comparison in this method is
      // case-sensitive.
      if (sCountry.equalsIgnoreCase("TW")) {    // Taiwan
        return "5";                             // YYYY/MM/DD
      } else {
        return "6";                   // YYYY-MM-DD
      }
    } else if (sLang.equals("de")) {
      // de_CH has no mapping and returns empty, while every other German country gets 1.
      if (sCountry.equals("CH")) {      // German(Swiss)
        return "";
      } else {
        return "1";                        // DD.MM.YYYY
      }
    } else if (sLang.equals("fr")) {
      if (sCountry.equals("")           ||   // Default
          sCountry.equals("BE")         ||   // French(Belgian)
          sCountry.equals("FR")         ||   // French(Standard)
          sCountry.equals("LU")) {           // French(Luxembourg)
        return "1";
      } else {
        return "";
      }
    } else if (sLang.equals("it")) {
      if (sCountry.equals("")             ||    // Default
          sCountry.equals("IT")) {              // Standard
        return "1";
      } else {
        return "";
      }
    } else if (sLang.equals("ja")) {                              // Japanese
      return "5";
    } else if (sLang.equals("nl")) {                              // Dutch
      return "1";
    } else if (sLang.equals("ru")) {                              // Russian
      return "1";
    } else if (sLang.equals("es")) {
      if (sCountry.equals("")            ||   // Default
          sCountry.equals("AR")          ||    // Spanish(Argentina)
          sCountry.equals("CL")          ||    // Spanish(Chile)
          sCountry.equals("ES")          ||    // Spanish(Spain)
          sCountry.equals("PE")          ||    // Spanish(Peru)
          sCountry.equals("PY")          ||   // Spanish(Paraguay)
          sCountry.equals("UY")          ||   // Spanish(Uruguay)
          sCountry.equals("VE")) {           // Spanish(Venezuela)
        return "1";                          // DD.MM.YYYY
      } else {
        return "";
      }

    } else if (sLang.equals("ar")) {  // Arabic
      return "1";
    } else if (sLang.equals("be")) { // DD.MM.YYYY
      return "1";
    } else if (sLang.equals("bg")) {  // YYYY-MM-DD
      return "6";
    } else if (sLang.equals("ca")) { // DD.MM.YYYY
      return "1";
    } else if (sLang.equals("cs")) { // DD.MM.YYYY
      return "1";
    } else if (sLang.equals("da")) {
      return "1";                    // DD.MM.YYYY
    } else if (sLang.equals("el")) {
      return "1";
    } else if (sLang.equals("et")) { // DD.MM.YYYY
      return "1";
    } else if (sLang.equals("fi")) {
      return "1";                    // DD.MM.YYYY
    } else if (sLang.equals("he")) {                              //     Hebrew
      return "1";
    } else if (sLang.equals("hr")) {                              //     Croatian
      return "4";
    } else if (sLang.equals("hu")) {                              //     Hungarian
      return "4";
    } else if (sLang.equals("iw")) {                              //     Hebrew
      return "1";
    } else if (sLang.equals("is")) {                              //     Icelandic
      return "1";
    } else if (sLang.equals("ko")) {                              //     Korean
      return "4";
    } else if (sLang.equals("lt")) {                              //     Lithuanian
      return "4";
    } else if (sLang.equals("lv")) {                              //     Latvian
      return "4";
    } else if (sLang.equals("mk")) {                              //     Macedonian
      return "1";
    } else if (sLang.equals("no")) {                              //     Norwegian
      return "1";
    } else if (sLang.equals("pl")) {                              //     Polish
      return "1";
    } else if (sLang.equals("pt")) {                              //     Portuguese
      return "1";
    } else if (sLang.equals("ro")) {                              //     Romanian
      return "1";
    } else if (sLang.equals("sk")) {                              //     Slovak
      return "1";
    } else if (sLang.equals("sl")) {                              //     Slovenian
      return "1";
    } else if (sLang.equals("sq")) {                              //     Albanian
      return "6";
    } else if (sLang.equals("sv")) {                              //     Swedish
      return "6";
    } else if (sLang.equals("th")) {                              //     Thai
      return "1";
    } else if (sLang.equals("tr")) {                              //     Turkish
      return "1";
    } else if (sLang.equals("uk")) {                              //     Ukrainian
      return "1";
    } else if (sLang.equals("vi")) {                              //     Vietnamese
      return "1";
    } else {
      return "";                                                //    no mapping
    }

  }


  /**
   * Mapped Locale to NumberFormat of the SAP
   * @param oLocale A locale, e.g. en_US
   * @return SAP NumberFormat as an indicator String; empty if there is no mapping
   */
  public static String mapLocaleToSAPNumberFormat(Locale oLocale) {
    return mapLocaleToSAPNumberFormatInner(oLocale.getLanguage(), oLocale.getCountry());
  }


  /**
   * Maps a Locale created from sLang and sCountry to the associated SAP Number Format
   * @param sLang Language
   * @param sCountry Country
   * @return Associated SAP Number Format; empty if there is no mapping
   */
 private static String mapLocaleToSAPNumberFormatInner(String sLang, String sCountry) {

   if (sLang.equals("en")) {
     // Follows the same language and country rules as the date mapping; an empty result means
     // there is no mapping.
     if (sCountry.equals("")               ||   // Default
         sCountry.equals("US")             ||   // English(US)
        sCountry.equals("AU")          ||  // Australia
        sCountry.equals("CA")          ||  // Canada
        sCountry.equals("GB")          ||  // United Kingdom
        sCountry.equals("IE")          ||  // Ireland
        sCountry.equals("IN")          ||  // India
        sCountry.equals("NZ")          ||  // New Zealand
          sCountry.equals("UK")) {        // United Kingdom
        return "2";
     } else {
       return "";
     }
   } else if (sLang.equals("zh")) { // Chinese
     return "2";
   } else if (sLang.equals("de")) {
     if (sCountry.equals("CH")) {       // German(Swiss)
       return "";
     } else {
       return "1";
     }
   } else if (sLang.equals("fr")) {
     if (sCountry.equals("")         ||   // Default
         sCountry.equals("BE")       ||   // French(Belgian)
        sCountry.equals("FR")       ||   // French(Standard)
        sCountry.equals("LU")) {         // French(Luxembourg)
       return "3";
     } else {
       return "";
     }
   } else if (sLang.equals("it")) {
     if (sCountry.equals("")         ||   // Default
        sCountry.equals("IT")) {         // Italian
       return "1";
     } else {
       return "";
     }
   } else if (sLang.equals("ja")) {                              // Japanese
     return "2";
   } else if (sLang.equals("nl")) {                              // Dutch
     return "1";
   } else if (sLang.equals("ru")) {                              // Russian
     return "3";
   } else if (sLang.equals("es")) {
     if (sCountry.equals("")            || // Default
        sCountry.equals("AR")          ||   // Spanish(Argentina)
        sCountry.equals("CL")          ||   // Spanish(Chile)
        sCountry.equals("ES")          ||   // Spanish(Spain)
        sCountry.equals("PE")          ||   // Spanish(Peru)
        sCountry.equals("PY")          ||   // Spanish(Paraguay)
        sCountry.equals("UY")          ||   // Spanish(Uruguay)
        sCountry.equals("VE")) {             // Spanish(Venezuela)
       return "1";
     } else {
       return "";
     }
   } else if (sLang.equals("ar")) {                              // ar
     return "2";
   } else if (sLang.equals("be")) {
     return "3";
   } else if (sLang.equals("bg")) {
     return "3";
   } else if (sLang.equals("ca")) {
     return "1";
   } else if (sLang.equals("cs")) {
     return "3";
   } else if (sLang.equals("da")) {
     return "1";
   } else if (sLang.equals("el")) {
     return "1";
   } else if (sLang.equals("et")) {
     return "3";
   } else if (sLang.equals("fi")) {
     return "3";
   } else if (sLang.equals("he")) {
     return "2";
   } else if (sLang.equals("hr")) {
     return "1";
   } else if (sLang.equals("hu")) {
     return "1";
   } else if (sLang.equals("iw")) {
     return "2";
   } else if (sLang.equals("is")) {
     return "3";
   } else if (sLang.equals("ko")) {
     return "2";
   } else if (sLang.equals("lt")) {
     return "1";
   } else if (sLang.equals("lv")) {
     return "3";
   } else if (sLang.equals("mk")) {
     return "1";
   } else if (sLang.equals("no")) {
     return "3";
   } else if (sLang.equals("pl")) {
     return "3";
   } else if (sLang.equals("pt")) {
     return "1";
   } else if (sLang.equals("ro")) {
     return "1";
   } else if (sLang.equals("sk")) {
     return "3";
   } else if (sLang.equals("sl")) {
     return "1";
   } else if (sLang.equals("sq")) {
     return "1";
   } else if (sLang.equals("sv")) {
     return "3";
   } else if (sLang.equals("th")) {
     return "2";
   } else if (sLang.equals("tr")) {
     return "1";
   } else if (sLang.equals("uk")) {
     return "1";
   } else if (sLang.equals("vi")) {
     return "1";
   } else {
     return "";
   }

 }



  /**
   * mapSAPLangAndDateFormatToLocale: Maps SAP language and SAP DateFormat to a Locale
   *
   * @param sSAPLang SAP Language
   * @param sDateFormat SAP DateFormat as String ( 0 = YYYYMMDD,  1 = DD.MM.YYYY
   *  ( 2 = MM/DD/YYYY ), 3 = MM-DD-YYYY, 4 = DD/MM/YYYY, 5 = YYYY/MM/DD,
   *  6 = YYYY-MM-DD )
   * @return Locale in the chosen format for English e.g. method call with
   *  "2" returns locale en_US
   */
public static Locale mapSAPLangAndDateFormatToLocale(String sSAPLang, String sDateFormat) {

	Locale oLocale;

	// EN is matched case-insensitively, and only for EN is sDateFormat used. "2" and "3" (month
	// first) give en_US; any other non-empty value, even an unknown one, gives en_GB. For other
	// languages sDateFormat is ignored. As a round trip, en_GB maps to date format "1", which maps
	// back to en_GB. sSAPLang must not be null.
	if (sSAPLang.equalsIgnoreCase("EN")) {
	  if (sDateFormat == null || sDateFormat.equals("")) {
		oLocale = new Locale("en");
	  } else {
		if (sDateFormat.equals("2") || sDateFormat.equals("3")) {
		  oLocale = new Locale("en", "US");
		} else {
		  oLocale = new Locale("en", "GB");
		}
	  }

	} else {
	  oLocale = convertSAPLangToLocale(sSAPLang, null);
	}

	return oLocale;
}


  /**
   * mapLocaleToJDKLocale: Mapping a Locale to a JDK Locale. Notice that the probability
	 that the JDK supports the specific variant is low
   * @param oLocale Locale
   * @return JDK Locale
   */
  public static Locale mapLocaleToJDKLocale(Locale oLocale) {

  	String sTargetLang = "";
  	String sTargetCountry = "";
  	String sTargetVariant = "";
  	String sDefaultLang = "";
  	String sDefaultCountry = "";
  	String sDefaultVariant = "";

  	int i;

  	// Get the information from the given Locale
  	String sLang = oLocale.getLanguage().toLowerCase(Locale.ENGLISH);
  	String sCountry = oLocale.getCountry().toUpperCase(Locale.ENGLISH);
  	String sVariant = oLocale.getVariant();

  	// Get all available Locales
    Locale[] aAllJDKLocales = Locale.getAvailableLocales();

  	// Looking for the ISO code of the Locale in Java list
  	for(i = 0; i < aAllJDKLocales.length; i ++){

  		if(sLang.equals(aAllJDKLocales[i].getLanguage())){
  			sTargetLang = sLang;
  			if(sCountry.equals(aAllJDKLocales[i].getCountry())){
  				sTargetCountry = sCountry;
  				if(sVariant.equals(aAllJDKLocales[i].getVariant())){
  					sTargetVariant = sVariant;
  				}
  			}
  		}
  	}

  	// if there is no associated language, set default locale
  	if(sTargetLang.equals("")){

      // Reached only when no JDK locale has the input language. The default locale is then matched
      // the same way, and "en" is the last resort.
      Locale oDefaultLocale = Locale.getDefault();
	    sDefaultLang = oDefaultLocale.getLanguage().toLowerCase(Locale.ENGLISH);
	    sDefaultCountry = oDefaultLocale.getCountry().toUpperCase(Locale.ENGLISH);
  		sDefaultVariant = oDefaultLocale.getVariant();

  		for(i = 0; i < aAllJDKLocales.length; i ++){

  			if(sDefaultLang.equals(aAllJDKLocales[i].getLanguage())){
  				sTargetLang = sDefaultLang;
  				if(sDefaultCountry.equals(aAllJDKLocales[i].getCountry())){
  					sTargetCountry = sDefaultCountry;
  					if(sDefaultVariant.equals(aAllJDKLocales[i].getVariant())){
  						sTargetVariant = sDefaultVariant;
  					}
  				}
  			}
  		}

  		if(sTargetLang.equals("")){
  			sTargetLang = "en";
  		}
  	}


  	Locale oTargetLocale = new Locale(sTargetLang, sTargetCountry, sTargetVariant);
  	return(oTargetLocale);

  }


  /**
   * mapLocaleToJDKSupportedLocale: Mapping a Locale to a Locale supported by JDK
   * @param pLocale Locale to map
   * @return Java Locale; falls back to the default locale, then to "en"
   */
  public static Locale mapLocaleToJDKSupportedLocale(Locale pLocale) {

  	String sTargetLang;
  	String sTargetCountry;
  	String sTargetVariant;

  	Locale oDefaultLocale;

  	// A null locale gives null here, whereas mapLocaleToJDKLocale and isJDKSupportedLocale throw
  	// on null.
  	if(pLocale == null) return null;

  	// Only the language is checked, so a supported language keeps the input's country and variant
  	// even if no JDK locale has them. mapLocaleToJDKLocale drops them instead.
  	if(isJDKSupportedLocale(pLocale)){
  		sTargetLang = pLocale.getLanguage().toLowerCase(Locale.ENGLISH);
  		sTargetCountry = pLocale.getCountry().toUpperCase(Locale.ENGLISH);
  		sTargetVariant = pLocale.getVariant();
  	}
  	else{
			oDefaultLocale = Locale.getDefault();

  		if(isJDKSupportedLocale(oDefaultLocale)){
	  		sTargetLang = oDefaultLocale.getLanguage().toLowerCase(Locale.ENGLISH);
	  		sTargetCountry = oDefaultLocale.getCountry().toUpperCase(Locale.ENGLISH);
  			sTargetVariant = oDefaultLocale.getVariant();
  		}
  		else{
  			sTargetLang = "en";
  			sTargetCountry = "";
  			sTargetVariant = "";
  		}
  	}

  	Locale oTargetLocale = new Locale(sTargetLang, sTargetCountry, sTargetVariant);
  	return(oTargetLocale);

  }


  /**
   * isJDKSupportedLocale: Find out if the language for Locale is supported by the JDK
   * @param pLocale Locale
   * @return boolean: true: The Language is supported by the JDK
   */
  public static boolean isJDKSupportedLocale(Locale pLocale){

  	boolean bIsSupp = false;

  	String sLang;

  	Locale[] aAllJDKLocales;

  	sLang = pLocale.getLanguage().toLowerCase(Locale.ENGLISH);

  	aAllJDKLocales = Locale.getAvailableLocales();

  	for(int i = 0; i < aAllJDKLocales.length; i ++){

  		// True when any available JDK locale has this language, whatever its country or variant.
  		// pLocale must not be null.
  		if(sLang.equals(aAllJDKLocales[i].getLanguage())) bIsSupp = true;
  	}

  	return(bIsSupp);

  }


  /**
   * isJDKLocale: Find out if the given Locale by new Locale({Lang}, {Country}, {Variant})
   *              is supported by the JDK
   * @param pLocale Locale
   * @return boolean: true: The Locale is supported by the JDK
   */
  public static boolean isJDKLocale(Locale pLocale){

  	boolean bIsJDK = false;

  	String sLang, sCountry, sVariant;

  	Locale[] aAllJDKLocales;

  	sLang = pLocale.getLanguage().toLowerCase(Locale.ENGLISH);
  	sCountry = pLocale.getCountry().toUpperCase(Locale.ENGLISH);
  	sVariant = pLocale.getVariant();

    aAllJDKLocales = Locale.getAvailableLocales();

  	for(int i = 0; i < aAllJDKLocales.length; i ++){

  		// All three parts must match the same JDK locale. The language is lowered and the country
  		// raised first; the variant is compared exactly as given.
  		if(sLang.equals(aAllJDKLocales[i].getLanguage()))
  			if(sCountry.equals(aAllJDKLocales[i].getCountry()))
  				if(sVariant.equals(aAllJDKLocales[i].getVariant())){
  					bIsJDK = true;
  				}
  	}

  	return(bIsJDK);

  }
}
