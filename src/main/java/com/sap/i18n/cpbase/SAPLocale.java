package com.sap.i18n.cpbase;

import java.text.Collator;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** This class represents a SAP locale by encapsulating its attributes (language, 
    country...). Additionally, SAPLocale provides functionality to retrieve
    locale-relevant objects configured to this SAPLocale (e.g. formatter).
 */
public class SAPLocale
{

	// system specific attributes (set via Initialize)
	private static String m_sTimeZoneSystem;
	private static String m_sAllowedLanguagesSystem;

	// attributes of object: all General Options (Format options, TimeZoneUser)
	// are ignored if they have no valid content
	private Locale m_oJavaTextLanguage;		// language information of Java locale
											//(including variant)
	private String m_sABAPLogonLanguage = "";// ABAP Logon Language (1 or 2 letters)
	private Locale m_oJDKLanguage;				// supported JDK language of given Java Locale
	private String m_sAddressCountry = "";	// ABAP preferred address country for this language
	private String m_sDateFormat = "";		// ABAP date format
	private String m_sNumberFormat = "";	// ABAP number format
	private String m_sTimeZoneUser = "";	// ABAP time zone user	

	/**
	 * <p>
	 * Static method to intialize the static parameters
	 * </p>
	 * 
	 * 
	 */
	static void Initialize(String sTimeZoneSystem, String sAllowedLanguagesSystem)
	{
		// These values are shared by all instances, so a later call replaces them for every
		// SAPLocale, including the hash codes of existing instances.
		m_sTimeZoneSystem = sTimeZoneSystem;
		m_sAllowedLanguagesSystem = sAllowedLanguagesSystem;
	}

	/**
	 * <p>
	 * Static method for reading the value of the external representation of the
	 * system time zone
	 * </p>
	 * 
	 * 
	 * @return the ABAP representation of the time zone as a <code>String</code>
	 *         object
	 */
	public static String getTimeZoneSystemABAP()
	{
		return m_sTimeZoneSystem;
	}

	/**
	 * <p>
	 * Static method for reading the value of the abap equivalents of system
	 * allowed logon languages as retrieved from backend. The one character
	 * versions of SAP internal representations are used for all associated
	 * locales.
	 * </p>
	 * 
	 * 
	 * @return allowed languages as a <code>String</code>
	 */
	public static String getAllowedLanguagesSystem()
	{
		return m_sAllowedLanguagesSystem;
	}

	// no-arg constructor would lead to an invalid state of the class
	// (JDKLocale has to be a valid and supported Java Locale) -> therefore any
	// other constructor is preferred or
	// the default constructor becomes private and additional private method to
	// avoid redundant coding
	
	/**
	 * <p>
	 * Constructor for creating instances of SAPLocale using a java.util.Locale
	 * object.
	 * </p>
	 * 
	 * @param oJavaLocale
	 *            is the locale object that has to be converted to a SAPLocale
	 *            object
	 * 
	 */
	public SAPLocale(Locale oJavaLocale)
	{
		evaluateJavaLocale(oJavaLocale);
	}

	private void evaluateJavaLocale(Locale oJavaLocale)
	{
		String sLang = "";
		String sAddressCountry = "";
		String sDateFormat = "";
		String sNumberFormat = "";
		String sTimeZoneUser = "";

		String sLocaleInfo = "";
		// A null Java locale leaves both language locales null and all string attributes empty.
		if (oJavaLocale == null)
			return; // all attributes set to their default values

		// get Java text language information of Java locale and set it to the
		// SAPLocale
		String sJavaTextLang = oJavaLocale.getLanguage();
		String sJavaTextCountry = oJavaLocale.getCountry();
		// The variant of the Java text locale is built here rather than taken from
		// Locale.getVariant, because that value may also hold the "@" options.
		String sJavaTextVariant = ""; // variant will be set explicitly (must
		// not contain special options because
		// this information must not exist
		// because of the use of method
		// Locale.getVariant)

		String sVariant = oJavaLocale.getVariant();
		if ((sVariant != null) && (!sVariant.equals("")))
		{
			if (sVariant.startsWith("@"))
			{
				sJavaTextVariant = ""; // no variant specified in Java text locale
				// A variant that starts with "@" carries only options, so the Java text variant
				// stays empty. For example, "@DateFormat=1,NumberFormat=2" leaves
				// "DateFormat=1,NumberFormat=2" to be parsed.
				sLocaleInfo = sVariant.split("@")[1];
			}
			else
			{
				// A variant followed by options is separated from them by "_@". For example,
				// "POSIX_@DateFormat=1" gives variant "POSIX" and options "DateFormat=1". If the
				// variant has no "_@", it is kept whole and no options are parsed.
				String[] sOrigVariantNodes = sVariant.split("_@");
				sJavaTextVariant = sOrigVariantNodes[0];
				if (sOrigVariantNodes.length > 1)
					sLocaleInfo = sOrigVariantNodes[1];
			}

			// extract all information of locale string in sLocaleInfo

			String[] sKeyValuePairs = sLocaleInfo.split(",");
			String sValue;

			// Each pair is tested against every key. When a key appears more than once, the last
			// occurrence wins. Unknown keys are ignored.
			for (int j = 0; j < sKeyValuePairs.length; j++)
			{
				sValue = checkForValueOfKey("JavaTextLanguage", sKeyValuePairs[j]);
				if (!sValue.equals(""))
				{
					sLang = sValue;
					sValue = "";
				}
				sValue = checkForValueOfKey("AddressCountry", sKeyValuePairs[j]);
				if (!sValue.equals(""))
				{
					sAddressCountry = sValue;
					sValue = "";
				}
				sValue = checkForValueOfKey("DateFormat", sKeyValuePairs[j]);
				if (!sValue.equals(""))
				{
					sDateFormat = sValue;
					sValue = "";
				}
				sValue = checkForValueOfKey("NumberFormat", sKeyValuePairs[j]);
				if (!sValue.equals(""))
				{
					sNumberFormat = sValue;
					sValue = "";
				}
				sValue = checkForValueOfKey("TimeZoneUser", sKeyValuePairs[j]);
				if (!sValue.equals(""))
				{
					sTimeZoneUser = sValue;
					sValue = "";
				}
			}
		}

		// the constructor has to take care of valid values of Java Language,
		// Country and Variant // --> if not actually valid, then overwrite
		// current Java Text information

		if (!sLang.equals(""))
		{
			// A JavaTextLanguage option overrides language, country and variant of the given
			// Locale. For example, "de_DE_X_Y" gives language "de", country "DE" and variant
			// "X_Y", because parts after the third are joined back with "_".
			String[] sJavaTextParts = sLang.split("_");
			if (sJavaTextParts.length > 2)
			{
				sJavaTextLang = sJavaTextParts[0];
				sJavaTextCountry = sJavaTextParts[1];
				sJavaTextVariant = sJavaTextParts[2];
				for (int j = 3; j < sJavaTextParts.length; j++)
					sJavaTextVariant += "_" + sJavaTextParts[j];
			}
			if (sJavaTextParts.length == 2)
			{
				sJavaTextLang = sJavaTextParts[0];
				sJavaTextCountry = sJavaTextParts[1];
				sJavaTextVariant = "";
			}
			if (sJavaTextParts.length == 1)
			{
				sJavaTextLang = sJavaTextParts[0];
				sJavaTextCountry = "";
				sJavaTextVariant = "";
			}
		}

		// The ABAP logon language and the JDK language are both derived from this Java text
		// locale, so it has to be fully resolved before these two calls.
		m_oJavaTextLanguage = new Locale(sJavaTextLang, sJavaTextCountry,
				sJavaTextVariant);
		m_sABAPLogonLanguage = LangUtil.convertLocaleToSAPLang(m_oJavaTextLanguage);
		m_oJDKLanguage = LangUtil.mapLocaleToJDKSupportedLocale(m_oJavaTextLanguage);

		// set other attributes
		m_sAddressCountry = sAddressCountry;
		m_sDateFormat = sDateFormat;
		m_sNumberFormat = sNumberFormat;
		m_sTimeZoneUser = sTimeZoneUser;
	}

	// Constructor to be used for anonymous user locale
	// (fills in meaningful values from anonymous SAPLocale)
	public SAPLocale(Locale oJavaLocale, SAPLocale oAnonymousSAPLocale)
	{
		evaluateJavaLocale(oJavaLocale);

		// Each attribute left empty by the Java locale is filled from the anonymous locale. A null
		// oAnonymousSAPLocale only causes an error when one of these fallbacks is reached.
		if (m_sABAPLogonLanguage.equals(""))
		{
			m_sABAPLogonLanguage = oAnonymousSAPLocale.m_sABAPLogonLanguage;
		}

		// Both null (after a null Java locale) and the empty locale count as "no language" here.
		if (m_oJavaTextLanguage == null
				|| m_oJavaTextLanguage.equals(new Locale("", "")))
		{
			m_oJavaTextLanguage = oAnonymousSAPLocale.m_oJavaTextLanguage;
		}

		if (m_oJDKLanguage == null || m_oJDKLanguage.equals(new Locale("", "")))
			m_oJDKLanguage = oAnonymousSAPLocale.m_oJDKLanguage;

		if (m_sAddressCountry.equals(""))
			m_sAddressCountry = oAnonymousSAPLocale.m_sAddressCountry;

		if (m_sDateFormat.equals(""))
			m_sDateFormat = oAnonymousSAPLocale.m_sDateFormat;

		if (m_sNumberFormat.equals(""))
			m_sNumberFormat = oAnonymousSAPLocale.m_sNumberFormat;

		if (m_sTimeZoneUser.equals(""))
			m_sTimeZoneUser = oAnonymousSAPLocale.m_sTimeZoneUser;
	}

	/**
	 * <p>
	 * Constructor for creating instances of SAPLocale using all available
	 * representations of this locale (SAP double char representation, SAP AH
	 * Country etc.).
	 * </p>
	 * 
	 * @param sABAPLogonLanguage
	 *            {@link String}; SAP double char representation that also
	 *            represents the SAP "Logon Language" of a user.
	 * @param sAddressCountry
	 *            {@link String}; SAP address country (Address handling [AH]
	 *            country)
	 * @param sDateFormat
	 *            {@link String}; the SAP date format representation (1..6)
	 * @param sNumberFormat
	 *            {@link String}; the SAP number format representation (1..3)
	 * @param sTimeZoneUser
	 *            {@link String}; the SAP time zone representation (any string
	 *            acceptable to ABAP)
	 */
	public SAPLocale(String sABAPLogonLanguage, String sAddressCountry,
			String sDateFormat, String sNumberFormat, String sTimeZoneUser)
	{
		// The stored logon language is upper-cased with the English locale so that the result does
		// not depend on the default locale. The conversion to a Java locale still receives the
		// original spelling.
		m_sABAPLogonLanguage = sABAPLogonLanguage.toUpperCase(Locale.ENGLISH);
		// With an empty logon language, both Java locales stay null. Formatters and the collator
		// then use the default locale.
		if (!sABAPLogonLanguage.equals(""))
		{
			m_oJavaTextLanguage = LangUtil.convertSAPLangToLocale(sABAPLogonLanguage);
			m_oJDKLanguage = LangUtil.mapLocaleToJDKSupportedLocale(m_oJavaTextLanguage);
		}
		m_sAddressCountry = sAddressCountry;
		m_sDateFormat = sDateFormat;
		m_sNumberFormat = sNumberFormat;
		m_sTimeZoneUser = sTimeZoneUser;
	}

	/**
	 * <p>
	 * Returns a string representation of the SAPLocale. If the given Java text
	 * locale differs from the JDK supported locale, then the JDK language of
	 * this SAP locale is added to the options part of the locale string,
	 * together with the general options.
	 * </p>
	 * 
	 * @return the locale as a <code>String</code> object
	 */
	public String toString()
	{
		String sJTLang = "";
		String sJTCountry = "";
		String sJTVariant = "";
		String sOptions = "";
		if (m_oJavaTextLanguage != null)
		{
			sJTLang = m_oJavaTextLanguage.getLanguage();
			sJTCountry = m_oJavaTextLanguage.getCountry();
			sJTVariant = m_oJavaTextLanguage.getVariant();

			// The JDK language is written only when it differs from the Java text language, so a
			// locale string parsed back by evaluateJavaLocale keeps the same shape.
			if (!m_oJavaTextLanguage.equals(m_oJDKLanguage))
				sOptions += "JDKLanguage=" + m_oJDKLanguage.toString();
		}

		String sGeneralOptions = getGeneralOptions();

		// check whether in addition to Text Locale and JDK Locale any further
		// information has to be added
		if (!sGeneralOptions.equals(""))
		{
			if (!sOptions.equals(""))
				sOptions += "," + sGeneralOptions;
			else
				sOptions = sGeneralOptions;
		}

		String sLocaleString = sOptions;

		if (!sLocaleString.equals(""))
			sLocaleString = "_@" + sLocaleString;
		if (!sJTVariant.equals(""))
			sLocaleString = "_" + sJTVariant + sLocaleString;
		// The country separator is written even for an empty country whenever a variant or options
		// follow, so that positions stay unambiguous. For example, language "de" with only
		// DateFormat "1" gives "de__@DateFormat=1", while "de" with country "DE" gives
		// "de_DE_@DateFormat=1".
		if (!sJTCountry.equals("") || !sLocaleString.equals(""))
			sLocaleString = "_" + sJTCountry + sLocaleString;
		sLocaleString = sJTLang + sLocaleString;

		return sLocaleString;
	}

	/**
	 * <p>
	 * Method for retrieving the locale object wich is used by the Java text
	 * runtime.
	 * </p>
	 * 
	 * 
	 * @return the parameter that is associated with the Java text locale of the
	 *         SAPLocale.
	 */
	public Locale getJavaTextLanguage()
	{
		return m_oJavaTextLanguage;
	}

	/**
	 * <p>
	 * Method for retrieving the SAP double char representation.
	 * </p>
	 * 
	 * 
	 * @return the double char (SAP), ABAP Logon Language associated with the
	 *         SAPLocale as a <code>String</code> object
	 */
	public String getABAPLogonLanguage()
	{
		return m_sABAPLogonLanguage;
	}

	/**
	 * <p>
	 * Method for retrieving the SAP country representation.
	 * </p>
	 * 
	 * 
	 * @return the address country code associated with the SAPLocale as a
	 *         <code>String</code> object
	 */
	public String getAddressCountry()
	{
		return m_sAddressCountry;
	}

	/**
	 * <p>
	 * Method for retrieving the JDK Locale object which is used in the Java text
	 * runtime to provide the "Logon Language" formatters.
	 * </p>
	 * 
	 * 
	 * @return this SAPLocale as a <code>Locale</code> object
	 */
	public Locale getJDKSupportedLocale()
	{
		String sJDKLang = "";
		String sJDKCountry = "";
		String sJDKVariant = "";
		String sOptions = "";
		String sGeneralOptions = "";
		String sVariant = "";

		if (m_oJDKLanguage != null)
		{
			sJDKLang = m_oJDKLanguage.getLanguage();
			sJDKCountry = m_oJDKLanguage.getCountry();
			sJDKVariant = m_oJDKLanguage.getVariant();
			// This mirrors toString, but with the roles swapped: the JDK locale carries the Java
			// text language as an option when the two differ.
			if (!m_oJavaTextLanguage.equals(m_oJDKLanguage))
				sOptions += "JavaTextLanguage=" + m_oJavaTextLanguage.toString();
		}

		sGeneralOptions = getGeneralOptions();

		// Fill attribute 'Options' in the same way as it is
		// done for attribute 'GeneralOptions'
		// (will be used to set values for official attribute 'Variant' in
		// JDKLocale)

		if (!sGeneralOptions.equals(""))
		{
			if (!sOptions.equals(""))
				sOptions += "," + sGeneralOptions;
			else
				sOptions = sGeneralOptions;
		}

		sVariant = sOptions;

		// The options go into the variant of the returned Locale behind "@". A JDK variant, if
		// present, comes first and is joined with "_". For example, "VAR_@DateFormat=1" or
		// "@DateFormat=1".
		if (!sVariant.equals(""))
			sVariant = "@" + sVariant;

		// prepend the variant of the JDK language
		if (!sJDKVariant.equals(""))
		{
			if (!sVariant.equals(""))
				sVariant = sJDKVariant + "_" + sVariant;
			else
				sVariant = sJDKVariant;
		}

		// This returns null only when there is neither a JDK language nor any option to carry.
		if ((m_oJDKLanguage == null) && sVariant.equals(""))
			return null;

		return new Locale(sJDKLang, sJDKCountry, sVariant);
	}

	/**
	 * <p>
	 * Method for retrieving the date format object (contains representational
	 * information) which is used by the Java text runtime to provide the
	 * "Logon Language" formatters. It does so using the information stored in
	 * this SAPLocale.
	 * </p>
	 * 
	 * 
	 * @return an instance of {@link DateFormat} object which is used by the Java
	 *         text runtime to provide localized formatters. Date string is not
	 *         interpreted as relative (the Java format is SHORT, ie 98-05-01).
	 */
	public DateFormat getDateFormatter()
	{
		String myPattern = "";
		DateFormat my_oDateFormat;

		// ABAP date formats "1" to "6" map to fixed patterns. Any other value, including "", falls
		// back to the SHORT style of the JDK language.
		if (m_sDateFormat.equals("1"))
			myPattern = "dd.MM.yyyy";
		if (m_sDateFormat.equals("2"))
			myPattern = "MM/dd/yyyy";
		if (m_sDateFormat.equals("3"))
			myPattern = "MM-dd-yyyy";
		if (m_sDateFormat.equals("4"))
			myPattern = "yyyy.MM.dd";
		if (m_sDateFormat.equals("5"))
			myPattern = "yyyy/MM/dd";
		if (m_sDateFormat.equals("6"))
			myPattern = "yyyy-MM-dd";

		if (!myPattern.equals(""))
			my_oDateFormat = new SimpleDateFormat(myPattern, getFormatterLocale());
		else
			my_oDateFormat = DateFormat.getDateInstance(DateFormat.SHORT, getFormatterLocale());

		return my_oDateFormat;

	}

	/**
	 * <p>
	 * Returns the ABAP DateTime Formatter.
	 * </p>
	 * 
	 * 
	 * @return the ABAP DateTime Formatter Object
	 * @see DateFormat#getDateTimeInstance(int, int, java.util.Locale)
	 */
	public DateFormat getDateTimeFormatter()
	{
		String myPattern = "";
		DateFormat my_oDateTimeFormat;

		if (m_sDateFormat.equals("1"))
			myPattern = "dd.MM.yyyy";
		if (m_sDateFormat.equals("2"))
			myPattern = "MM/dd/yyyy";
		if (m_sDateFormat.equals("3"))
			myPattern = "MM-dd-yyyy";
		if (m_sDateFormat.equals("4"))
			myPattern = "yyyy.MM.dd";
		if (m_sDateFormat.equals("5"))
			myPattern = "yyyy/MM/dd";
		if (m_sDateFormat.equals("6"))
			myPattern = "yyyy-MM-dd";

		if (!myPattern.equals(""))
		{
			// The time part is always 24-hour "HH:mm:ss", whichever of the six date formats is
			// set.
			myPattern = myPattern + " HH:mm:ss";
			my_oDateTimeFormat = new SimpleDateFormat(myPattern, getFormatterLocale());
		}
		else
			my_oDateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT,
					DateFormat.SHORT, getFormatterLocale());

		return my_oDateTimeFormat;

	}

	/**
	 * <p>
	 * Returns the ABAP Time Formatter.
	 * </p>
	 * 
	 * 
	 * @return the ABAP Time Formatter Object
	 * @see DateFormat#getTimeInstance(int, java.util.Locale)
	 */
	public DateFormat getTimeFormatter()
	{
		String myPattern = "";
		DateFormat my_oTimeFormat;

		// An explicit date format also fixes the time to "HH:mm:ss". Without one, the SHORT time
		// style of the JDK language is used.
		if (m_sDateFormat.equals("1") || m_sDateFormat.equals("2")
				|| m_sDateFormat.equals("3") || m_sDateFormat.equals("4")
				|| m_sDateFormat.equals("5") || m_sDateFormat.equals("6"))
			myPattern = "HH:mm:ss";

		if (!myPattern.equals(""))
		{
			my_oTimeFormat = new SimpleDateFormat(myPattern, getFormatterLocale());
		}
		else
			my_oTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, getFormatterLocale());

		return my_oTimeFormat;

	}

	/**
	 * <p>
	 * Method for retrieving the number format object (contains representational
	 * information) which is used by the Java text runtime to provide the
	 * "Logon Language" formatters.
	 * </p>
	 * 
	 * 
	 * @return an instance of {@link NumberFormat}
	 */
	public NumberFormat getNumberFormatter()
	{
		String myPattern = "";
		NumberFormat my_oNumberFormat;
		DecimalFormatSymbols oDecimalFormatSymbols;

		// The symbols start from the JDK language, so only the two separators are overridden.
		// Minus sign, digits and other symbols still follow that language.
		oDecimalFormatSymbols = new DecimalFormatSymbols(getFormatterLocale());

		// For 1234567.891, format "1" gives "1.234.567,891", format "2" gives "1,234,567.891" and
		// format "3" gives "1 234 567,891". All three keep at most three fraction digits.
		if (m_sNumberFormat.equals("1"))
		{
			myPattern = "#,##0.###";
			oDecimalFormatSymbols.setDecimalSeparator(',');
			oDecimalFormatSymbols.setGroupingSeparator('.');
		}
		if (m_sNumberFormat.equals("2"))
		{
			myPattern = "#,##0.###";
			oDecimalFormatSymbols.setDecimalSeparator('.');
			oDecimalFormatSymbols.setGroupingSeparator(',');
		}
		if (m_sNumberFormat.equals("3"))
		{
			myPattern = "#,##0.###";
			oDecimalFormatSymbols.setDecimalSeparator(',');
			oDecimalFormatSymbols.setGroupingSeparator(' ');
		}

		// Number formats other than "1" to "3", including "", use the default number format of the
		// JDK language.
		if (!myPattern.equals(""))
		{
			my_oNumberFormat = new DecimalFormat(myPattern, oDecimalFormatSymbols);
		}
		else
			my_oNumberFormat = NumberFormat.getInstance(getFormatterLocale());

		return my_oNumberFormat;
	}

	/**
	 * <p>
	 * Method for retrieving the collator object (contains language-dependent
	 * sorting logic) which is used by the Java text runtime to provide the
	 * "Logon Language" sort rules.
	 * </p>
	 * 
	 * 
	 * @return an instance of {@link Collator}
	 */
	public Collator getCollator()
	{
		return Collator.getInstance(getFormatterLocale());
	}

	// the language locales stay null for locales created without language
	private Locale getFormatterLocale()
	{
		return (m_oJDKLanguage != null) ? m_oJDKLanguage : Locale.getDefault();
	}

	/**
	 * <p>
	 * Gets the format string to describe the date format. This may be used with
	 * the common java functions like for example
	 * {@link SimpleDateFormat#SimpleDateFormat(String, Locale)} .
	 * </p>
	 * 
	 * 
	 * @return a string containing the date format, nothing if date formatter has
	 *         not been used
	 */
	public String getDateFormatString()
	{
		DateFormat myDateFormatter = getDateFormatter();
		String sFormatString = "";
		SimpleDateFormat mySimpleDateFormatter;
		// A formatter that is not a SimpleDateFormat has no pattern to expose, so "" is returned
		// instead.
		if (!(myDateFormatter instanceof SimpleDateFormat))
			sFormatString = "";
		else
		{
			mySimpleDateFormatter = (SimpleDateFormat) myDateFormatter;
			sFormatString = mySimpleDateFormatter.toPattern();
		}

		return sFormatString;
	}

	/**
	 * <p>
	 * Gets the format string to describe the time format. This may be used with
	 * the common java functions like for example
	 * {@link SimpleDateFormat#SimpleDateFormat(String, Locale)} .
	 * </p>
	 * 
	 * 
	 * @return a string containing the time format, nothing if time formatter has
	 *         not been used
	 */
	public String getTimeFormatString()
	{
		DateFormat myTimeFormatter = getTimeFormatter();
		String sFormatString = "";
		SimpleDateFormat mySimpleTimeFormatter;
		if (!(myTimeFormatter instanceof SimpleDateFormat))
			sFormatString = "";
		else
		{
			mySimpleTimeFormatter = (SimpleDateFormat) myTimeFormatter;
			sFormatString = mySimpleTimeFormatter.toPattern();
		}

		return sFormatString;
	}

	/**
	 * <p>
	 * Gets the format string to describe the dateTime format. This may be used
	 * with the common java functions like for example
	 * {@link SimpleDateFormat#SimpleDateFormat(String, Locale)} .
	 * </p>
	 * 
	 * 
	 * @return a string containing the dateTime format, nothing if dateTime
	 *         formatter has not been used
	 */
	public String getDateTimeFormatString()
	{
		DateFormat myDateTimeFormatter = getDateTimeFormatter();
		String sFormatString = "";
		SimpleDateFormat mySimpleDateTimeFormatter;
		if (!(myDateTimeFormatter instanceof SimpleDateFormat))
			sFormatString = "";
		else
		{
			mySimpleDateTimeFormatter = (SimpleDateFormat) myDateTimeFormatter;
			sFormatString = mySimpleDateTimeFormatter.toPattern();
		}

		return sFormatString;
	}

	/**
	 * <p>
	 * Gets the format string to describe the number format. This may be used
	 * with the common java functions like for example
	 * {@link DecimalFormat#applyPattern} .
	 * </p>
	 * 
	 * 
	 * @return a string containing the number format, nothing if number formatter
	 *         has not been used
	 */
	public String getNumberFormatString()
	{
		NumberFormat myNumberFormatter = getNumberFormatter();
		String sFormatString = "";
		DecimalFormat myDecimalFormatter;
		// NumberFormat.getInstance may return a type other than DecimalFormat, in which case there
		// is no pattern and "" is returned.
		if (!(myNumberFormatter instanceof DecimalFormat))
			sFormatString = "";
		else
		{
			myDecimalFormatter = (DecimalFormat) myNumberFormatter;
			sFormatString = myDecimalFormatter.toPattern();
		}

		return sFormatString;
	}

	/**
	 * <p>
	 * Method for retrieving the user's time zone for the user associated with
	 * the SAPLocale.
	 * </p>
	 * 
	 * 
	 * @return the time zone of the user as a <code>String</code> object
	 */
	public String getTimeZoneUserABAP()
	{
		return m_sTimeZoneUser;
	}

	/**
	 * <p>
	 * Method for comparing the receiving object with the given object
	 * </p>
	 * 
	 * @param oObject
	 *            is a reference to a Java object which should be compared with
	 *            the receiving object.
	 * 
	 * @return if both the objects are equivalent, it returns <code>true</code>,
	 *         otherwise it returns <code>false</code>.
	 */
	public boolean equals(Object oObject)
	{
		boolean isEqual = false;

		if (!(oObject instanceof SAPLocale))
			isEqual = false;
		else
		{
			SAPLocale oSAPLocale = (SAPLocale) oObject;

			if (this.m_sABAPLogonLanguage.equals(oSAPLocale.m_sABAPLogonLanguage)
					&& (this.m_sAddressCountry.equals(oSAPLocale.m_sAddressCountry))
					&& (this.m_sDateFormat.equals(oSAPLocale.m_sDateFormat))
					&& (this.m_sNumberFormat.equals(oSAPLocale.m_sNumberFormat))
					&& (this.m_sTimeZoneUser.equals(oSAPLocale.m_sTimeZoneUser)))
			{
				// Two locales without a language are equal when their string attributes match. If
				// only one of them has a language, they are never equal.
				if ((this.m_oJavaTextLanguage == null)
						&& (oSAPLocale.m_oJavaTextLanguage == null))
					isEqual = true;
				if (this.m_oJavaTextLanguage != null
						&& oSAPLocale.m_oJavaTextLanguage != null)
				{
					// The JDK language is compared only when both Java text languages are set.
					if (this.m_oJavaTextLanguage.equals(oSAPLocale.m_oJavaTextLanguage)
							&& this.m_oJDKLanguage.equals(oSAPLocale.m_oJDKLanguage))
						isEqual = true;
				}
			}
		}

		return isEqual;
	}

	/**
	 * <p>
	 * Method for retrieving the hash code of the receiving object.
	 * </p>
	 * 
	 * 
	 * @return the hashcode of this SAPLocale
	 * 
	 */
	public int hashCode()
	{
		int iHashCode = 0;

		// The system-wide static values are added to every hash, so they must be initialized
		// before any hashCode call. They are the same for all instances and do not change how
		// instances compare.
		iHashCode += m_sTimeZoneSystem.hashCode();
		iHashCode += m_sAllowedLanguagesSystem.hashCode();
		// the language locales stay null for locales created without language
		if (m_oJavaTextLanguage != null)
			iHashCode += m_oJavaTextLanguage.hashCode();
		iHashCode += m_sABAPLogonLanguage.hashCode();
		if (m_oJDKLanguage != null)
			iHashCode += m_oJDKLanguage.hashCode();
		iHashCode += m_sAddressCountry.hashCode();
		iHashCode += m_sDateFormat.hashCode();
		iHashCode += m_sNumberFormat.hashCode();
		iHashCode += m_sTimeZoneUser.hashCode();

		return iHashCode;
	}

	// -------------------- private methods >>

	private String getGeneralOptions()
	{
		String sOptions = "";

		if (!m_sAddressCountry.equals(""))
		{
			sOptions += "AddressCountry=" + m_sAddressCountry;
		}
		if (!m_sDateFormat.equals(""))
		{
			if (!sOptions.equals(""))
				sOptions += ",DateFormat=" + m_sDateFormat;
			else
				sOptions += "DateFormat=" + m_sDateFormat;
		}
		if (!m_sNumberFormat.equals(""))
		{
			if (!sOptions.equals(""))
				sOptions += ",NumberFormat=" + m_sNumberFormat;
			else
				sOptions += "NumberFormat=" + m_sNumberFormat;
		}
		if (!m_sTimeZoneUser.equals(""))
		{
			if (!sOptions.equals(""))
				sOptions += ",TimeZoneUser=" + m_sTimeZoneUser;
			else
				sOptions += "TimeZoneUser=" + m_sTimeZoneUser;
		}
		return sOptions;
	}

	// helper method
	private String checkForValueOfKey(String sKey, String sPair)
	{
		String sValue = "";
		// The "=" is part of the prefix test, so a key such as "DateFormatX" does not match
		// "DateFormat". A pair with more than one "=" (for example "a=b=c") splits into three
		// tokens and yields "", which callers treat as absent.
		if (sPair.startsWith(sKey + "="))
		{
			String sTokens[] = sPair.split("=");
			if (sTokens.length == 2)
				sValue = sTokens[1];
		}
		return sValue;
	}
}
