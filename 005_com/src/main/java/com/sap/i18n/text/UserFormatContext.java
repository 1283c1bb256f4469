package com.sap.i18n.text;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The class <code>UserFormatContext</code> describes the user preferences for
 * output formatting of dates and decimal numbers. A user of this class can
 * supply the Java locale to be used for number formatting, the SAP date
 * format to be used for date formatting and the time zone.
 */

public class UserFormatContext {

	private static final Location m_oLoc = Location.getLocation("com.sap.i18n.text.UserFormatContext");

	private static final Category m_oLog = Category.SYS_SERVER;
	private Locale m_oJavaLocale;
	private int m_nSAPDateFormat;
	private int m_nSAPNumberFormat;

	/**
	 * Marks the locale defaults: dates use the locale MEDIUM style instead of a fixed pattern.
	 */
	public static final int SAP_FORMAT_UNDEFINED = -1;

	private static final int SAP_DATE_FORMAT_MIN = 1;
	private static final int SAP_DATE_FORMAT_MAX = 6;

	/**
	 * Indexed by SAP date format minus one, so format 1 selects entry 0, "dd.MM.yyyy".
	 */
	private static final String[] m_asSAPDateFormat = new String[] { // SAP datetime format
			"dd.MM.yyyy", // 1 DD.MM.YYYY
			"MM/dd/yyyy", // 2 MM/DD/YYYY
			"MM-dd-yyyy", // 3 MM-DD-YYYY
			"yyyy.MM.dd", // 4 YYYY.MM.DD
			"yyyy/MM/dd", // 5 YYYY/MM/DD
			"yyyy-MM-dd" // 6 YYYY-MM-DD
			};
	private TimeZone m_oJavaTimeZone;

	/**
	 * Constructor
	 * 
	 * @param oJavaLocale
	 *            java locale
	 * @param oJavaTimeZone
	 *            java time zone
	 */
	public UserFormatContext(final Locale oJavaLocale, final TimeZone oJavaTimeZone) {
		m_oJavaLocale = oJavaLocale;
		m_nSAPDateFormat = SAP_FORMAT_UNDEFINED;
		// Number format undefined means the locale default decides.
		m_nSAPNumberFormat = SAP_FORMAT_UNDEFINED;
		m_oJavaTimeZone = oJavaTimeZone;
	}

	/**
	 * 
	 * Constructor
	 * 
	 * @param oJavaLocale
	 *            java locale
	 * @param nSAPDateFormat
	 *            format for date printing
	 * @param nSAPNumberFormat
	 *            format for number printing
	 * @param oJavaTimeZone
	 *            java time zone
	 */
	public UserFormatContext(final Locale oJavaLocale, final int nSAPDateFormat, final int nSAPNumberFormat,
			final TimeZone oJavaTimeZone) {
		m_oJavaLocale = oJavaLocale;
		// Invalid date codes are stored as UNDEFINED rather than rejected, so the locale default
		// applies later.
		m_nSAPDateFormat = checkDateFormat(nSAPDateFormat);
		// Not range-checked; stored as given.
		m_nSAPNumberFormat = nSAPNumberFormat;
		m_oJavaTimeZone = oJavaTimeZone;
	}

	/**
	 * 
	 * check for valid date format
	 * 
	 * @param nSAPDateFormat
	 *            format of date to be set
	 * @return checked format
	 */
	private int checkDateFormat(final int nSAPDateFormat) {
		// Accepts 1..6 and the UNDEFINED marker; for example 0 or 7 is logged and replaced by
		// UNDEFINED.
		if (((nSAPDateFormat > SAP_DATE_FORMAT_MAX) || (nSAPDateFormat < SAP_DATE_FORMAT_MIN))
				&& nSAPDateFormat != SAP_FORMAT_UNDEFINED) {
			m_oLog.errorT(m_oLoc, "checkDateFormat()", "Invalid date format " + Integer.toString(nSAPDateFormat),
					new Object[] { this });
			return SAP_FORMAT_UNDEFINED;
		}

		return nSAPDateFormat;
	}

	/**
	 * 
	 * @return date format
	 */
	public DateFormat getDateFormatInstance() {
		DateFormat oDateFormat;

		if (m_nSAPDateFormat == SAP_FORMAT_UNDEFINED) {
			// A null locale is passed through unchecked.
			oDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, m_oJavaLocale);
		}
		else {
			// Convert the 1-based format code to an array index; format 6 gives index 5,
			// "yyyy-MM-dd".
			final int nOffset = m_nSAPDateFormat - 1;
			final String sDateFormat = m_asSAPDateFormat[nOffset];
			// The pattern uses the JVM default locale and time zone; the stored time zone is not
			// applied here.
			oDateFormat = new SimpleDateFormat(sDateFormat);
		}

		return oDateFormat;
	}

	/**
	 * 
	 * @return instance of decimal format
	 */
	public DecimalFormat getDecimalFormatInstance() {
		// The cast holds only for locales whose number instance is a DecimalFormat.
		final DecimalFormat oDFormat = (DecimalFormat) DecimalFormat.getNumberInstance(m_oJavaLocale);

		return oDFormat;
	}

	/**
	 * 
	 * @return number format (SAP specific values)
	 */
	int getSAPNumberFormat() {
		return m_nSAPNumberFormat;
	}

	/**
	 * 
	 * @return java time zone
	 */
	TimeZone getJavaTimeZone() {
		return m_oJavaTimeZone;
	}
}
