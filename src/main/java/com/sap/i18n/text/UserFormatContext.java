package com.sap.i18n.text;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class is a wrapper for Java formatting objects like
 * <code>
 * DateFormat
 * </code>
 * or
 * <code>
 * DecimalFormat
 * </code>
 * so that a cache for such formatting objects can be implemented.
 * The caching can be implemented, because there is a one-to-one relationship
 * between a <code>UserFormatContext</code> and the resulting formatting objects.
 *
 */

public class UserFormatContext
{
	private static final Location m_oLoc =
		Location.getLocation("com.sap.i18n.text.UserFormatContext");
	// Category for alert (text ID based) messages
	private static final Category m_oLog = Category.SYS_SERVER;

	/**
	 * Java locale
	 */
	private Locale m_oJavaLocale;

	/**
	 * SAP-specific format setting for date.
	 * If value is set, it must be in the range <1..6>.
	 */
	private int m_nSAPDateFormat;

	/**
	 * SAP-specific format setting for numbers.
	 */
	private int m_nSAPNumberFormat;

	/** 
	 * Signals that a format option is not set.
	 * Instead the locale will be used to get the format.
	 */
	public static final int SAP_FORMAT_UNDEFINED = -1;

	/**
	 * SAP date format minimum
	 */
	private final static int SAP_DATE_FORMAT_MIN = 1;
	/**
	 * SAP date format maximum
	 */
	private final static int SAP_DATE_FORMAT_MAX = 6;
	/**
	 * Array which contains the date format patterns 
	 * which are  known in the SAP R/3 system.
	 */
	private final static String[] m_asSAPDateFormat =
	{
		// 1
		"dd.MM.yyyy",
		// 2
		"MM/dd/yyyy",
		// 3
		"MM-dd-yyyy",
		// 4
		"yyyy.MM.dd",
		// 5
		"yyyy/MM/dd",
		// 6
		"yyyy-MM-dd"
	};

	private TimeZone m_oJavaTimeZone;

	/**
	 * Constructs an object by setting every format option
	 * to undefined.
	 */
	public UserFormatContext (Locale oJavaLocale, TimeZone oJavaTimeZone)
	{
		m_oJavaLocale = oJavaLocale;
		m_nSAPDateFormat = SAP_FORMAT_UNDEFINED;
		m_nSAPNumberFormat = SAP_FORMAT_UNDEFINED;
		m_oJavaTimeZone = oJavaTimeZone;
	}

	/**
	 * Constructs an object with the specified format settings.
	 */
	public UserFormatContext (
		Locale oJavaLocale,
		int nSAPDateFormat,
		int nSAPNumberFormat,
		TimeZone oJavaTimeZone)
	{
		m_oJavaLocale = oJavaLocale;
		// Out-of-range date formats are logged and stored as undefined, so the date format field
		// is always -1 or 1..6.
		m_nSAPDateFormat = checkDateFormat(nSAPDateFormat);
		// The number format is stored unchecked; no formatter below reads it.
		m_nSAPNumberFormat = nSAPNumberFormat;
		m_oJavaTimeZone = oJavaTimeZone;
	}

	/**
	 * Checks if supplied date format is in the range
	 * specified by SAP.
	 * If the date format is not in the allowed range
	 * <code>
	 * SAP_FORMAT_UNDEFINED
	 * </code>
	 * is returned.
	 * Otherwise the supplied date format is returned.
	 */
	private int checkDateFormat (int nSAPDateFormat)
	{
		// -1 is accepted as the explicit "not set" value; everything else outside 1..6 is
		// rejected.
		if ((nSAPDateFormat > SAP_DATE_FORMAT_MAX ||
			nSAPDateFormat < SAP_DATE_FORMAT_MIN) &&
			nSAPDateFormat != SAP_FORMAT_UNDEFINED)
		{
			m_oLog.errorT(m_oLoc,
				"checkDateFormat()",
				"Invalid date format " + Integer.toString(nSAPDateFormat),
				new Object[]{this});

			// date format not valid, set to SAP_FORMAT_UNDEFINED
			nSAPDateFormat = SAP_FORMAT_UNDEFINED;
		}

		return nSAPDateFormat;
	}

	/**
	 * Returns a Java DateFormat instance.
	 */
	public DateFormat getDateFormatInstance ()
	{
		DateFormat oDateFormat = null;
		if (m_nSAPDateFormat == SAP_FORMAT_UNDEFINED)
			oDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, m_oJavaLocale);
		else {
			// Formats are 1-based and the table is 0-based; format 4 maps to offset 3,
			// "yyyy.MM.dd".
			int nOffset = m_nSAPDateFormat - SAP_DATE_FORMAT_MIN;
			String sDateFormat = m_asSAPDateFormat[nOffset];
			// A fixed pattern ignores the locale.
			oDateFormat = new SimpleDateFormat (sDateFormat);
		}

		if (m_oJavaTimeZone != null)
			oDateFormat.setTimeZone(m_oJavaTimeZone);

		return oDateFormat;
	}

	/**
	 * Returns a Java DecimalFormat instance.
	 */
	public DecimalFormat getDecimalFormatInstance ()
	{
		// A new instance is returned on each call; the cast assumes the locale yields a
		// DecimalFormat.
		return (DecimalFormat) DecimalFormat.getNumberInstance(m_oJavaLocale);
	}
}
