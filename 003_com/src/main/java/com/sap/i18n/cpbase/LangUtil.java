package com.sap.i18n.cpbase;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Provides language and locale conversions between Java classes and SAP specific formats.
 * Conversions are possible between Java locales, SAP language keys (1-byte and 2-byte),
 * SAP date formats and SAP number formats.
 * Please see the documentation of individual methods for the details.
 */
public class LangUtil
{


    /**
     * These constants define the extended encoding space that packs a two-character language key
     * into one char. X_OFFS is the base, DELTA the radix, X_LOW the shift applied to each
     * character, and X_MAX the exclusive upper bound checked when decoding.
     */
    private static final char X_UP   = 0x80;
    private static final char X_LOW  = 0x20;
    private static final char X_OFFS = 0xac00;
    private static final char DELTA  = 0x60;
    private static final char X_MAX  = 0xcfff;


    /**
     * The entry at index i is the one-character code of the entry at the same index in SAPLANG2.
     */
    private static final String[] SAPLANG1 = new String[]
    {
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
        "a", "b", "c", "d", "i"
    };

    private static final String[] SAPLANG2 = new String[]
    {
        "SR", "ZH", "TH", "KO", "RO", "SL", "HR", "MS", "UK", "ET",
        "AR", "HE", "CS", "DE", "EN", "FR", "EL", "HU", "IT", "JA",
        "DA", "PL", "ZF", "NL", "NO", "PT", "SK", "RU", "ES", "TR", "FI", "SV", "BG", "LT", "LV",
        "Z1",
        "AF", "IS", "CA", "SH",
        "ID"
    };

    /**
     * This map maps single-character SAP language codes to two-character SAP language codes.
     */
    private static Map<String, String> lang1tolang2 = new HashMap<String, String>();

    /**
     * This map maps two-character SAP language codes to single-character SAP language codes.
     */
    private static Map<String, String> lang2tolang1 = new HashMap<String, String>();

    static
    {
        // SAPLANG1 and SAPLANG2 are paired by index, so both arrays must keep the same length and
        // order. A shorter SAPLANG2 makes class initialization fail, and a duplicate entry in
        // either array silently overwrites an earlier mapping. The maps are filled only here and
        // are only read afterwards.
        for ( int i = 0; i < SAPLANG1.length; ++i )
        {
            lang1tolang2.put( SAPLANG1[i], SAPLANG2[i] ); // mapping SAP_LANG1-to-SAP_LANG2
            lang2tolang1.put( SAPLANG2[i], SAPLANG1[i] ); // mapping SAP_LANG2-to-SAP_LANG1
        }
    }

    /**
     * Converts the given Java locale into a 2-byte SAP language key.
     * The language part (like "zh", "en") of the given locale is taken for the conversion;
     * the country is only used to distinguish Traditional Chinese (Taiwan, Hong Kong).
     * 
     * @param       oLocale The given Java locale.
     * @return      SAP language key
     * @throws      NullPointerException If passed argument is <code>null</code>
     */
    public static String convertLocaleToSAPLang( Locale oLocale )
    {
        // The result is uppercase and is not checked against the known SAP language keys.
        return convertLocaleToSAPLangInner( oLocale.getLanguage(), oLocale.getCountry() );
    }

    /**
     * Tries to convert the given locale to an allowed SAP language key.
     * 
     * This is a helper method intended for implementing complex language resolving.
     * 
     * @param oLocale   Locale to be tried.
     * @return SAP language key converted from the given locale.
     */
    public static String convertLocaleToAllowedSAPLangTry( Locale oLocale )
    {
        return SAPLanguageInfo.getAllowedSAPLanguageFromLocale( oLocale, false );
    }

    /**
     * Converts the given locale to an allowed SAP language key, forcing a result.
     * 
     * This is a helper method intended for implementing complex language resolving.
     * 
     * @param oLocale   Locale to be converted. 
     * @return SAP language key converted from the given locale.
     */
    public static String convertLocaleToAllowedSAPLangForced( Locale oLocale )
    {
        // This differs from convertLocaleToAllowedSAPLangTry only in the flag passed to
        // SAPLanguageInfo.
        return SAPLanguageInfo.getAllowedSAPLanguageFromLocale( oLocale, true );
    }

    /**
     * Returns an array which contains Ids for all available and in backend allowed SAP languages.
     *
     * @return                  List of SAP languages.
     */
    public static String[] getAllowedSAPLanguageIds()
    {
        return SAPLanguageInfo.getAllowedSAPLanguageIds();
    }

    /**
     * Returns true if SAP languages are available, false otherwise. 
     */
    public static boolean isSAPLanguagesAvailable()
    {
        return SAPLanguageInfo.isAvailable();
    }

    /**
     * Returns a <code>String</code> description of the availability of SAP languages.
     */
    public static String getSAPLanguageAvailabilityStatus()
    {
        return SAPLanguageInfo.getAvailabilityStatus();
    }

    /**
     * Returns the availability status of SAP languages as an <code>int</code> code.
     */
    public static int getSAPLanguageAvailabilityStatusCode()
    {
        return SAPLanguageInfo.getAvailabilityStatusCode();
    }




    private static String convertLocaleToSAPLangInner( String sLang, String sCountry )
    {
        String sLangUpper = sLang.toUpperCase( Locale.ENGLISH );
        // Locale.getLanguage() reports Hebrew and Indonesian under the old ISO codes "iw" and "in"
        // on older JDKs, so these are translated to the SAP keys. "HE" and "ID" already pass
        // through unchanged.
        if ( sLangUpper.equals( "IW" ) ) // Hebrew
        {
            return "HE";
        }
        if ( sLangUpper.equals( "IN" ) ) // Indonesian
        {
            return "ID";
        }
        // Only TW and HK select Traditional Chinese; any other country, or none, falls through as
        // "ZH". Every other language is only uppercased and is not checked against SAPLANG2, so
        // three-letter or empty language codes come back as they are.
        if ( sLangUpper.equals( "ZH" ) && sCountry.equalsIgnoreCase( "TW" ) ) // Chinese-Taiwan
        {
            return "ZF";
        }
        if ( sLangUpper.equals( "ZH" ) && sCountry.equalsIgnoreCase( "HK" ) ) // Chinese-Hong Kong
        {
            return "ZF";
        }
        // other languages can be returned without changes
        return sLangUpper;
    }

    /**
     * Converts SAP language key to a Java locale object. The inverse call of <code>convertLocaleToSAPLang()</code>.
     * 
     * @param       sSAPLang    SAP language key
     * @return      Java locale object corresponding to the SAP language key
     */
    public static Locale convertSAPLangToLocale( String sSAPLang )
    {
        return convertSAPLangToLocale( sSAPLang, null );
    }

    /**
     * Converts SAP language key and country to a Java locale object. The inverse call of <code>convertLocaleToSAPLang()</code>.
     * 
     * @param       sSAPLang    a language key
     * @param       sCountry    a country key
     * @return      Java locale object corresponding to the SAP language and country
     */
    public static Locale convertSAPLangToLocale( String sSAPLang, String sCountry )
    {
        // An unavailable SAPLanguageInfo and a key it cannot map both fall back to the fixed table
        // in convertSAPLangToLocaleOld.
        if ( !SAPLanguageInfo.isAvailable() )
        {
            return convertSAPLangToLocaleOld( sSAPLang, sCountry );
        }

        Locale oLocale = SAPLanguageInfo.getLocaleFromAllowedSAPLang( sSAPLang );

        if ( oLocale == null )
        {
            return convertSAPLangToLocaleOld( sSAPLang, sCountry );
        }

        // A requested country is used only when it differs from the locale's own country and
        // SAPLanguageInfo.isDefaultLanguage accepts the language. Otherwise sCountry is ignored
        // and the mapped locale is returned unchanged.
        if ( sCountry != null && !oLocale.getCountry().equals( sCountry ) )
        {
            String language = oLocale.getLanguage();

            if ( SAPLanguageInfo.isDefaultLanguage( language ) )
            {
                // looks like a special situation -- calling application requested
                // a default country for this language
                return new Locale( language, sCountry );
            }
        }

        return oLocale;
    }

    private static Locale convertSAPLangToLocaleOld( String sSAPLang, String sCountry )
    {
        String sLang = "", sCountry1;
        if ( sCountry == null )
        {
            sCountry1 = "";
            // Key comparisons are case-sensitive, so "zf" is not recognized and becomes the
            // language "zf". Without a country, "ZH" is pinned to CN and all other keys get no
            // country.
            if ( sSAPLang.equals( "HE" ) ) // Hebrew
            {
                sLang = "iw";
            }
            else if ( sSAPLang.equals( "ID" ) ) // Indonesian
            {
                sLang = "in";
            }
            else
                if ( sSAPLang.equals( "ZF" ) ) // Chinese-Taiwan
            {
                sLang = "zh";
                sCountry1 = "TW";
            }
            else
                if ( sSAPLang.equals( "ZH" ) ) // Chinese-China
            {
                sLang = "zh";
                sCountry1 = "CN";
            }
            else
            {
                sLang = sSAPLang.toLowerCase( Locale.ENGLISH );
            }
            Locale oLocale = new Locale( sLang, sCountry1 );
            return oLocale;
        }
        else
        {
            // When a country is given, only "ZF" is translated, and it always gets TW regardless
            // of sCountry. All other keys are passed through unmapped, so "HE" and "ID" are not
            // rewritten here; the Locale constructor lowercases the language.
            if ( sSAPLang.equals( "ZF" ) ) // Chinese-Taiwan
            {
                sCountry1 = "TW";
                sLang = "zh";
            }
            else
            {
                sCountry1 = sCountry;
                sLang = sSAPLang;
            }
            Locale oLocale = new Locale( sLang, sCountry1 );
            return oLocale;
        }
    }

    /**
     * Converts a 1-byte SAP language code into the uppercase 2-byte SAP language code.
     * <p>
     * Use {@link #convertSAPLangToSAPLang1 convertSAPLangToSAPLang1} to do the reverse conversion.
     * 
     * @param       sSAPLang1     a 1-byte SAP language code.
     * @return      2-byte SAP language code, or <code>null</code> if it cannot be converted
     */
    public static String convertSAPLang1ToSAPLang( String sSAPLang1 )
    {
        // Table codes take precedence, and only characters absent from SAPLANG1 are decoded
        // arithmetically. A null argument gets past the lookup and throws NullPointerException at
        // the length check.
        String lang2 = lang1tolang2.get( sSAPLang1 );
        if ( lang2 != null )
        {
            return lang2;
        }
        // if passed argument is not in the map
        // check if it can be contained in the extended part of encoding space
        if ( sSAPLang1.length() == 1 )
        {
            char[] lang1 = sSAPLang1.toCharArray();
            // Only characters strictly between X_OFFS and X_MAX are decoded; both bounds are
            // exclusive, so 0xAC00 and 0xCFFF themselves return null.
            if ( lang1[0] <= X_OFFS || lang1[0] >= X_MAX )
            {
                // lang1[0] is outside the encoding space of extended languages
                return null;
            }
            else
            {
                char[] result = new char[2];
                // This reverses the encoding: the offset from X_OFFS is split into two base-DELTA
                // digits, and each is shifted back up by X_LOW. Example: 0xC139 - 0xAC00 = 5433 =
                // 56 * 96 + 57, which gives 'X' (56 + 0x20) and 'Y' (57 + 0x20).
                result[0] = (char)( ( ( lang1[0] - X_OFFS ) / DELTA ) + X_LOW );
                result[1] = (char)( ( ( lang1[0] - X_OFFS ) % DELTA ) + X_LOW );
                String resultAsString = new String( result );
                // A decoded pair equal to one of the SAPLANG2 entries yields null, because those
                // languages have their own code in SAPLANG1. This keeps each two-letter key tied
                // to exactly one one-character code.
                return lang1tolang2.containsValue( resultAsString ) ? null : resultAsString;
            }
        }
        // argument is not a single character
        return null;
    }

    /**
     * Converts a 2-byte SAP language code into the 1-byte SAP language code.
     * Two-byte languages which have no explicit one-byte SAP language code are
     * encoded into a single character of the extended encoding space.
     * <p>
     * Use {@link #convertSAPLang1ToSAPLang convertSAPLang1ToSAPLang} to do the reverse conversion.
     * 
     * @param       sSAPLang2     a 2-byte SAP language code.
     * @return      1-byte SAP language code, or <code>null</code> if it cannot be converted
     */
    public static String convertSAPLangToSAPLang1( String sSAPLang2 )
    {
        // The table lookup is exact and case-sensitive, so "en" is not found here and is encoded
        // into the extended space instead of being mapped to "E".
        String lang1 = lang2tolang1.get( sSAPLang2 );
        if ( lang1 != null )
        {
            return lang1;
        }
        if ( sSAPLang2.length() == 2 )
        {
            char[] lang = sSAPLang2.toCharArray();
            // characters outside the printable ASCII range cannot be encoded
            if ( lang[0] >= 0x80 || lang[0] <= 0x20 || lang[1] >= 0x80 || lang[1] <= 0x20 )
            {
                return null;
            }
            // encode the two-byte language code into the extended encoding space
            char result = (char)( ( ( lang[0] - X_LOW ) * DELTA ) + ( lang[1] - X_LOW ) + X_OFFS );
            // Each character is shifted down by X_LOW to a digit from 1 to 95, and the pair is
            // read as a two-digit number in base DELTA (96) added to X_OFFS. Example: "XY" gives
            // (0x58 - 0x20) * 96 + (0x59 - 0x20) = 56 * 96 + 57 = 5433, and 0xAC00 + 5433 =
            // 0xC139. The smallest possible result, from two 0x21 characters, is 0xAC61.
            return Character.toString( result );
        }
        // argument is not two characters long
        return null;
    }

    /**
     * Checks if a language code is associated with the text writing direction from right to left
     * (Hebrew and Arabic).
     * 
     * @param       sLang        language key
     * @return      <code>true</code> if the direction is from right-to-left, <code>false</code> otherwise
     */
    public static boolean isRTLDisplay( String sLang )
    {
        // The comparison is case-insensitive, and "IW" is accepted alongside "HE" for the same
        // reason as in convertLocaleToSAPLangInner. A null key throws NullPointerException.
        String sLangUpper = sLang.toUpperCase( Locale.ENGLISH );

        if ( sLangUpper.equals( "IW" ) || sLangUpper.equals( "HE" ) || sLangUpper.equals( "AR" ) )
        {
            return true;
        }
        return false;
    }

    /**
     * Maps a given Java locale object to the corresponding SAP date format.
     * 
     * @param       oLocale         Java locale object
     * @return      SAP date format as a string of one digit, or an empty string if there is no mapping
     */
    public static String mapLocaleToSAPDateFormat( Locale oLocale )
    {
        return mapLocaleToSAPDateFormatInner( oLocale.getLanguage(), oLocale.getCountry() );
    }

    private static String mapLocaleToSAPDateFormatInner( String sLang, String sCountry )
    {
        // Comparisons are exact and case-sensitive. They work on Locale.getLanguage() and
        // getCountry() because Locale stores the language in lowercase and the country in
        // uppercase. An empty result means no mapping, and the caller must check for it.
        if ( sLang.equals( "en" ) )
        {
            // An English locale with no country is treated like US.
            if ( sCountry.equals( "" ) || sCountry.equals( "US" ) )
            {
                return "2";
            }
            else
                if ( sCountry.equals( "AU" ) || sCountry.equals( "CA" ) || sCountry.equals( "GB" ) || sCountry.equals( "IE" )
                    || sCountry.equals( "IN" ) || sCountry.equals( "NZ" ) || sCountry.equals( "UK" ) )
            {
                return "1";
            }
            else
            {
                // !fire Error/name not valid ???
                return "";
            }
        }
        else
            if ( sLang.equals( "zh" ) )
        {
            // Only TW selects format 5. HK and every other country get 6, unlike
            // convertLocaleToSAPLangInner, which treats HK as Traditional Chinese.
            if ( sCountry.equalsIgnoreCase( "TW" ) ) // Chinese-Taiwan
            {
                return "5";
            }
            // else Chinese-People's Republic of China
            return "6";
        }
        else
            if ( sLang.equals( "de" ) )
        {
            if ( sCountry.equals( "CH" ) )
            {
                // !fire Error/name not valid ???
                return "";
            }
            return "1";
        }
        else
            if ( sLang.equals( "fr" ) )
        {
            if ( sCountry.equals( "" ) || sCountry.equals( "BE" ) || sCountry.equals( "FR" ) || sCountry.equals( "LU" ) )
            {
                return "1";
            }
            // !fire Error/name not valid ???
            return "";
        }
        else
            if ( sLang.equals( "it" ) )
        {
            if ( sCountry.equals( "" ) || sCountry.equals( "IT" ) )
            {
                return "1";
            }
            // !fire Error/name not valid ???
            return "";
        }
        else
            if ( sLang.equals( "ja" ) )
        {
            return "5";
        }
        else
            if ( sLang.equals( "nl" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "ru" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "es" ) )
        {
            if ( sCountry.equals( "" ) || sCountry.equals( "AR" ) || sCountry.equals( "CL" ) || sCountry.equals( "ES" ) || sCountry.equals( "PE" )
                || sCountry.equals( "PY" ) || sCountry.equals( "UY" ) || sCountry.equals( "VE" ) )
            {
                return "1";
            }
            // !fire Error/name not valid ???
            return "";
        }
        else
            // the following languages are mapped regardless of the country
            if ( sLang.equals( "ar" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "be" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "bg" ) )
        {
            return "6";
        }
        else
            if ( sLang.equals( "ca" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "cs" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "da" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "el" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "et" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "fi" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "he" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "hr" ) )
        {
            return "4";
        }
        else
            if ( sLang.equals( "hu" ) )
        {
            return "4";
        }
        else
            if ( sLang.equals( "iw" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "is" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "ko" ) )
        {
            return "4";
        }
        else
            if ( sLang.equals( "lt" ) )
        {
            return "4";
        }
        else
            if ( sLang.equals( "lv" ) )
        {
            return "4";
        }
        else
            if ( sLang.equals( "mk" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "no" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "pl" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "pt" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "ro" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "sk" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "sl" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "sq" ) )
        {
            return "6";
        }
        else
            if ( sLang.equals( "sv" ) )
        {
            return "6";
        }
        else
            if ( sLang.equals( "th" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "tr" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "uk" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "vi" ) )
        {
            return "1";
        }

        // sLang does not match any of the standard things
        // !fire Error/name not valid ???
        return "";
    }

    /**
     * Maps a given Java locale object to the corresponding SAP number format.
     * 
     * @param           oLocale         Java locale object
     * @return          SAP number format as a string of one digit, or an empty string if there is no mapping
     */
    public static String mapLocaleToSAPNumberFormat( Locale oLocale )
    {
        return mapLocaleToSAPNumberFormatInner( oLocale.getLanguage(), oLocale.getCountry() );
    }

    private static String mapLocaleToSAPNumberFormatInner( String sLang, String sCountry )
    {
        // This follows the same contract as the date format mapping: exact lowercase language and
        // uppercase country, with an empty string for no mapping.
        if ( sLang.equals( "en" ) )
        {
            if ( sCountry.equals( "" ) || sCountry.equals( "US" ) || sCountry.equals( "AU" ) || sCountry.equals( "CA" )
                || sCountry.equals( "GB" ) || sCountry.equals( "IE" ) || sCountry.equals( "IN" ) || sCountry.equals( "NZ" )
                || sCountry.equals( "UK" ) )
            {
                return "2";
            }
            // !fire Error/name not valid ???
            return "";
        }
        else
            if ( sLang.equals( "zh" ) )
        {
            return "2";
        }
        else
            if ( sLang.equals( "de" ) )
        {
            if ( sCountry.equals( "CH" ) )
            {
                // !fire Error/name not valid ???
                return "";
            }
            return "1";
        }
        else
            if ( sLang.equals( "fr" ) )
        {
            if ( sCountry.equals( "" ) || sCountry.equals( "BE" ) || sCountry.equals( "FR" ) || sCountry.equals( "LU" ) )
            {
                return "3";
            }
            // !fire Error/name not valid ???
            return "";
        }
        else
            if ( sLang.equals( "it" ) )
        {
            if ( sCountry.equals( "" ) || sCountry.equals( "IT" ) )
            {
                return "1";
            }
            // !fire Error/name not valid ???
            return "";
        }
        else
            if ( sLang.equals( "ja" ) )
        {
            return "2";
        }
        else
            if ( sLang.equals( "nl" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "ru" ) )
        {
            return "3";
        }
        else
            if ( sLang.equals( "es" ) )
        {
            if ( sCountry.equals( "" ) || sCountry.equals( "AR" ) || sCountry.equals( "CL" ) || sCountry.equals( "ES" ) || sCountry.equals( "PE" )
                || sCountry.equals( "PY" ) || sCountry.equals( "UY" ) || sCountry.equals( "VE" ) )
            {
                return "1";
            }
            // !fire Error/name not valid ???
            return "";
        }
        else
            // the following languages are mapped regardless of the country
            if ( sLang.equals( "ar" ) )
        {
            return "2";
        }
        else
            if ( sLang.equals( "be" ) )
        {
            return "3";
        }
        else
            if ( sLang.equals( "bg" ) )
        {
            return "3";
        }
        else
            if ( sLang.equals( "ca" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "cs" ) )
        {
            return "3";
        }
        else
            if ( sLang.equals( "da" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "el" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "et" ) )
        {
            return "3";
        }
        else
            if ( sLang.equals( "fi" ) )
        {
            return "3";
        }
        else
            if ( sLang.equals( "he" ) )
        {
            return "2";
        }
        else
            if ( sLang.equals( "hr" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "hu" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "iw" ) )
        {
            return "2";
        }
        else
            if ( sLang.equals( "is" ) )
        {
            return "3";
        }
        else
            if ( sLang.equals( "ko" ) )
        {
            return "2";
        }
        else
            if ( sLang.equals( "lt" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "lv" ) )
        {
            return "3";
        }
        else
            if ( sLang.equals( "mk" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "no" ) )
        {
            return "3";
        }
        else
            if ( sLang.equals( "pl" ) )
        {
            return "3";
        }
        else
            if ( sLang.equals( "pt" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "ro" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "sk" ) )
        {
            return "3";
        }
        else
            if ( sLang.equals( "sl" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "sq" ) )
        {
            return "6";
        }
        else
            if ( sLang.equals( "sv" ) )
        {
            return "3";
        }
        else
            if ( sLang.equals( "th" ) )
        {
            return "2";
        }
        else
            if ( sLang.equals( "tr" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "uk" ) )
        {
            return "1";
        }
        else
            if ( sLang.equals( "vi" ) )
        {
            return "1";
        }

        // sLang does not match any of the standard things
        // !fire Error/name not valid ???
        return "";
    }


    public static Locale mapSAPLangAndDateFormatToLocale( String sSAPLang, String sDateFormat )
    {
        String sLang = "", sCountry = "";

        // The SAP key is matched case-insensitively, and sDateFormat is used only for English; for
        // all other keys it is ignored.
        if ( sSAPLang.equalsIgnoreCase( "EN" ) ) // English
        {
            if ( ( sDateFormat == null ) || ( sDateFormat.equals( "" ) ) )
            {
                Locale oLocale = new Locale( "en" );
                return oLocale;
            }
            // Formats 2 and 3 give en_US. Every other non-empty value, including unknown ones,
            // gives en_GB, so en_AU maps to format 1 and comes back as en_GB.
            if ( sDateFormat.equals( "2" ) || sDateFormat.equals( "3" ) )
            {
                Locale oLocale = new Locale( "en", "US" );
                return oLocale;
            }
            else
            {
                Locale oLocale = new Locale( "en", "GB" );
                return oLocale;
            }
        }
        return convertSAPLangToLocale( sSAPLang, null );
    }



    public static Locale mapLocaleToJDKLocale( Locale oLocale )
    {

        String sTargetLang = "", sTargetCountry = "", sTargetVariant = "";
        // The language is lowercased and the country uppercased to match the form in which Locale
        // stores them, so the equals checks below can succeed.
        String sLang = oLocale.getLanguage().toLowerCase( Locale.ENGLISH );
        String sCountry = oLocale.getCountry().toUpperCase( Locale.ENGLISH );
        String sVariant = oLocale.getVariant();

        Locale[] aAllJDKLocales = Locale.getAvailableLocales();
        // The loop never breaks, and each field is only ever assigned the same value, so the order
        // of available locales does not matter. The country is kept only if some available locale
        // has this language and country, and the variant only if a single entry matches all three.
        for ( int i = 0; i < aAllJDKLocales.length; i++ )
        {
            if ( sLang.equals( aAllJDKLocales[i].getLanguage() ) )
            {
                sTargetLang = sLang;
                if ( sCountry.equals( aAllJDKLocales[i].getCountry() ) )
                {
                    sTargetCountry = sCountry;
                    if ( sVariant.equals( aAllJDKLocales[i].getVariant() ) )
                    {
                        sTargetVariant = sVariant;
                    }
                }
            }
        }

        // try the default language if no other language match is found
        if ( sTargetLang.equals( "" ) )
        {
            // This branch is reached when no available locale has the requested language, which
            // includes an empty language. The default locale is then matched in the same way.
            Locale oDefaultLocale = Locale.getDefault();
            String sDefaultLang = oDefaultLocale.getLanguage().toLowerCase( Locale.ENGLISH );
            String sDefaultCountry = oDefaultLocale.getCountry().toUpperCase( Locale.ENGLISH );
            String sDefaultVariant = oDefaultLocale.getVariant();
            for ( int i = 0; i < aAllJDKLocales.length; i++ )
            {
                if ( sDefaultLang.equals( aAllJDKLocales[i].getLanguage() ) )
                {
                    sTargetLang = sDefaultLang;
                    if ( sDefaultCountry.equals( aAllJDKLocales[i].getCountry() ) )
                    {
                        sTargetCountry = sDefaultCountry;
                        if ( sDefaultVariant.equals( aAllJDKLocales[i].getVariant() ) )
                        {
                            sTargetVariant = sDefaultVariant;
                        }
                    }
                }
            }

            // default language is not available
            if ( sTargetLang.equals( "" ) )
            {
                // fall back to English
                sTargetLang = "en";
            }
        }
        // The result is never null; at worst it is "en" with no country or variant.
        Locale oTargetLocale = new Locale( sTargetLang, sTargetCountry, sTargetVariant );
        return oTargetLocale;
    }




    public static Locale mapLocaleToJDKSupportedLocale( Locale oLocale )
    {
        String sTargetLang;
        String sTargetCountry;
        String sTargetVariant;

        // A null locale is passed through as null, whereas the other conversions here throw
        // NullPointerException on null.
        if ( oLocale == null )
        {
            return null;
        }
        // Support is judged by language alone, so a country or variant that no available locale
        // has is still kept in the result.
        if ( isJDKSupportedLocale( oLocale ) )
        {
            sTargetLang = oLocale.getLanguage().toLowerCase( Locale.ENGLISH );
            sTargetCountry = oLocale.getCountry().toUpperCase( Locale.ENGLISH );
            sTargetVariant = oLocale.getVariant();
        }
        else
        {
            Locale oDefaultLocale = Locale.getDefault();
            if ( isJDKSupportedLocale( oDefaultLocale ) )
            {
                sTargetLang = oDefaultLocale.getLanguage().toLowerCase( Locale.ENGLISH );
                sTargetCountry = oDefaultLocale.getCountry().toUpperCase( Locale.ENGLISH );
                sTargetVariant = oDefaultLocale.getVariant();
            }
            else
            {
                sTargetLang = "en"; // default: english without country
                sTargetCountry = "";
                sTargetVariant = "";
            }
        }
        Locale oTargetLocale = new Locale( sTargetLang, sTargetCountry, sTargetVariant );
        return oTargetLocale;
    }

    public static boolean isJDKSupportedLocale( Locale oLocale )
    {
        boolean bIsSupp = false;
        String sLang = oLocale.getLanguage().toLowerCase( Locale.ENGLISH );

        Locale[] aAllJDKLocales = Locale.getAvailableLocales();
        for ( int i = 0; i < aAllJDKLocales.length; i++ )
        {
            // Only the language is compared, and the loop keeps scanning after a match. A null
            // locale throws NullPointerException before the loop.
            if ( sLang.equals( aAllJDKLocales[i].getLanguage() ) )
            {
                bIsSupp = true;
            }
        }
        return bIsSupp;
    }

    public static boolean isJDKLocale( Locale oLocale )
    {
        boolean bIsJDK = false;
        String sLang = oLocale.getLanguage().toLowerCase( Locale.ENGLISH );
        String sCountry = oLocale.getCountry().toUpperCase( Locale.ENGLISH );
        String sVariant = oLocale.getVariant();

        Locale[] aAllJDKLocales = Locale.getAvailableLocales();
        for ( int i = 0; i < aAllJDKLocales.length; i++ )
        {
            // All three parts must match a single available locale, and the variant is compared
            // case-sensitively as given.
            if ( sLang.equals( aAllJDKLocales[i].getLanguage() ) && sCountry.equals( aAllJDKLocales[i].getCountry() )
                && sVariant.equals( aAllJDKLocales[i].getVariant() ) )
            {
                bIsJDK = true;
            }
        }
        return bIsJDK;
    }

}
