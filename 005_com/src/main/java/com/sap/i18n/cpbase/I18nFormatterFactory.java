package com.sap.i18n.cpbase;

import com.sap.i18n.calendar.SAPCalendar;
import com.sap.i18n.calendar.SAPCalendar.CalendarType;
import com.sap.i18n.calendar.SAPDateFormat;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * Defines the basic functionality for a localization factory which is capable of
 * creating date, number and time format instances based on user format settings
 * and/or locale information. The returned DateFormat or NumberFormat instances
 * can be used for string <-> data value conversions.
 */
public class I18nFormatterFactory implements Serializable {
	/**
	 * Fields are set by the subclasses created in the factory methods; equals, hashCode and
	 * toString dereference myLocale, so it must be non-null once construction finishes.
	 */
	static final long serialVersionUID = -44L;
	I18nUserFormatInfo myI18nUserFormatInfo;
	/**
	 * May be null; toString then reports myLocale as the engine default, and equals treats two
	 * nulls as equal.
	 */
	Locale myOrigLocale;
	Locale myLocale;

	/**
	 * creates an I18nFormatterFactory supporting user-level formatting. The user
	 * settings for date, time and number format are introduced during creation.
	 * 
	 * @param userSettings
	 *            the user date, time and number settings
	 * @param locale
	 *            a java.util.Locale for string <-> data value conversions.
	 * 
	 * @return I18nFormatterFactory corresponding to the given user settings and
	 *         locale.
	 */
	public static I18nFormatterFactory createUserFormatterFactory(
			I18nUserFormatInfo userSettings, Locale locale) {
		return new I18nUserFormatterFactory(userSettings, locale);
	}

	/**
	 * creates an I18nFormatterFactory supporting session-level formatting.
	 * 
	 * @param userff
	 *            the user-level formatter factory
	 * @param req
	 *            the HttpServletRequest corresponding to the session context for
	 *            which a session-level formatter factory must be created.
	 * @param fallbackLocale
	 *            a java.util.Locale used as fallback locale.
	 * 
	 * @return I18nFormatterFactory for the given session context.
	 */

	public static I18nFormatterFactory createSessionFormatterFactory(
			I18nFormatterFactory userff, HttpServletRequest req,
			Locale fallbackLocale) {
		return new I18nSessionFormatterFactory(userff, req, fallbackLocale);
	}

	/**
	 * Package-private, so instances come only from the static factory methods or subclasses in
	 * this package.
	 */
	I18nFormatterFactory() {
	}

	/**
	 * creates a date format for the given style. For the SHORT and MEDIUM styles
	 * the user date format settings are applied if present; otherwise the
	 * locale's date format is used. Style parameter must correspond to the date
	 * constants definitions in java.text.DateFormat.
	 */
	public DateFormat getDateFormatter(int style) {
		Object oDateFormat = null;

		// Only SHORT and MEDIUM pick up user settings; LONG and FULL always use the plain locale
		// format, even when user settings exist.
		if ((style == java.text.DateFormat.MEDIUM)
				|| (style == java.text.DateFormat.SHORT)) {
			if (myI18nUserFormatInfo == null) {
				oDateFormat = java.text.DateFormat.getDateInstance(style,
						myLocale);
			} else {
				String sDateFormatKey = myI18nUserFormatInfo.getDateFormatKey();
				// A key that passed the I18nUserFormatInfo setters is always in both maps. For
				// example, key "6" gives GREGORIAN and "yyyy-MM-dd".
				CalendarType calendarType = (CalendarType) I18nUserFormatInfo.ourDateKeyToCalType
						.get(sDateFormatKey);
				String sDatePattern = (String) I18nUserFormatInfo.ourDateKeyToPattern
						.get(sDateFormatKey);
				// The user pattern is applied only when the returned instance is a SAPDateFormat;
				// otherwise the locale pattern for the style stays in effect.
				oDateFormat = SAPDateFormat.getDateInstance(style, calendarType,
						myLocale);
				if (oDateFormat instanceof SAPDateFormat) {
					((SAPDateFormat) oDateFormat).applyPattern(sDatePattern);
				}
			}
		} else {
			oDateFormat = java.text.DateFormat.getDateInstance(style, myLocale);
		}

		return (DateFormat) oDateFormat;
	}

	/**
	 * creates a time format using the MEDIUM style.
	 */
	public DateFormat getTimeFormatter() {
		return getTimeFormatter((java.text.DateFormat.MEDIUM));
	}

	/**
	 * creates a time format for the given style. For the SHORT and MEDIUM styles
	 * the user time format settings (pattern and AM/PM markers) are applied if
	 * present; otherwise the locale's time format is used. Style parameter must
	 * correspond to the time constants definitions in java.text.DateFormat.
	 */
	public DateFormat getTimeFormatter(int style) {
		Object oDateFormat = null;

		if ((style == java.text.DateFormat.MEDIUM)
				|| (style == java.text.DateFormat.SHORT)) {
			if (myI18nUserFormatInfo == null) {
				oDateFormat = java.text.DateFormat.getTimeInstance(style, myLocale);
			} else {
				String sTimeFormatKey = myI18nUserFormatInfo.getTimeFormatKey();
				// The map key is the time key followed by the numeric style. DateFormat.SHORT is 3
				// and MEDIUM is 2, so key "2" with SHORT looks up "23" and gets "hh:mm a", while
				// MEDIUM looks up "22" and gets "hh:mm:ss a".
				String sTimePattern = (String) I18nUserFormatInfo.ourTimeKeyToPattern
						.get(sTimeFormatKey + style);
				// Time-only formats are always Gregorian, whatever calendar the user's date key
				// selects.
				oDateFormat = SAPDateFormat.getTimeInstance(style,
						CalendarType.GREGORIAN, myLocale);
				if (oDateFormat instanceof SAPDateFormat) {
					((SAPDateFormat) oDateFormat).applyPattern(sTimePattern);
					DateFormatSymbols oDateFormatSymbols = ((SAPDateFormat) oDateFormat)
							.getDateFormatSymbols();
					// Keys "0" and "1" map to empty markers; their patterns use HH, so no marker
					// is printed.
					String amMarker = (String) I18nUserFormatInfo.ourTimeKeyToMarker
							.get(sTimeFormatKey + "am");
					String pmMarker = (String) I18nUserFormatInfo.ourTimeKeyToMarker
							.get(sTimeFormatKey + "pm");
					// setAmPmStrings expects index 0 for AM and index 1 for PM, so the order of
					// this array matters.
					String[] ampmmarkers = { amMarker, pmMarker };
					// The symbols are pushed back with setDateFormatSymbols so that the format
					// uses the changed markers.
					oDateFormatSymbols.setAmPmStrings(ampmmarkers);
					((SAPDateFormat) oDateFormat)
							.setDateFormatSymbols(oDateFormatSymbols);
				}
			}
		} else {
			oDateFormat = java.text.DateFormat.getTimeInstance(style, myLocale);
		}

		return (DateFormat) oDateFormat;
	}

	/**
	 * creates a combined date and time format for the given style. For the SHORT
	 * and MEDIUM styles the user date and time format settings are applied if
	 * present; otherwise the locale's date/time format is used.
	 */
	public DateFormat getDateTimeFormatter(int style) {
		String sDatePattern = "";
		String sTimePattern = "";
		String sDateTimePattern = "";
		Object oDateTimeFormat = null;

		if ((style == java.text.DateFormat.MEDIUM)
				|| (style == java.text.DateFormat.SHORT)) {
			if (myI18nUserFormatInfo == null) {
				oDateTimeFormat = java.text.DateFormat.getDateTimeInstance(style,
						style, myLocale);
			} else {
				String sDateFormatKey = myI18nUserFormatInfo.getDateFormatKey();
				CalendarType calendarType = (CalendarType) I18nUserFormatInfo.ourDateKeyToCalType
						.get(sDateFormatKey);
				sDatePattern = (String) I18nUserFormatInfo.ourDateKeyToPattern
						.get(sDateFormatKey);
				String sTimeFormatKey = myI18nUserFormatInfo.getTimeFormatKey();
				sTimePattern = (String) I18nUserFormatInfo.ourTimeKeyToPattern
						.get(sTimeFormatKey + style);
				// The date and time parts are joined with a single blank. For example, date key
				// "1" and time key "0" with SHORT give "dd.MM.yyyy HH:mm".
				sDateTimePattern = sDatePattern + " " + sTimePattern;
				sDateFormatKey = myI18nUserFormatInfo.getDateFormatKey();
				calendarType = (CalendarType) I18nUserFormatInfo.ourDateKeyToCalType
						.get(sDateFormatKey);
				sDatePattern = (String) I18nUserFormatInfo.ourDateKeyToPattern
						.get(sDateFormatKey);
				// The same style is passed for both the date and the time part. The user's
				// calendar type applies to the whole combined pattern.
				oDateTimeFormat = SAPDateFormat.getDateTimeInstance(style, style,
						calendarType, myLocale);
				if (oDateTimeFormat instanceof SAPDateFormat) {
					((SAPDateFormat) oDateTimeFormat).applyPattern(sDateTimePattern);
					DateFormatSymbols oDateFormatSymbols = ((SAPDateFormat) oDateTimeFormat)
							.getDateFormatSymbols();
					// The markers follow the same rule as getTimeFormatter, keyed by the time key
					// plus "am" or "pm".
					String amMarker = (String) I18nUserFormatInfo.ourTimeKeyToMarker
							.get(sTimeFormatKey + "am");
					String pmMarker = (String) I18nUserFormatInfo.ourTimeKeyToMarker
							.get(sTimeFormatKey + "pm");
					String[] ampmmarkers = { amMarker, pmMarker };
					oDateFormatSymbols.setAmPmStrings(ampmmarkers);
					((SAPDateFormat) oDateTimeFormat)
							.setDateFormatSymbols(oDateFormatSymbols);
				}
			}
		} else {
			oDateTimeFormat = java.text.DateFormat.getDateTimeInstance(style, style,
					myLocale);
		}

		return (DateFormat) oDateTimeFormat;
	}

	/**
	 * creates a number format using the default number pattern "#,##0.###".
	 */
	public NumberFormat getNumberFormatter() {
		// This pattern groups by thousands and keeps at most three fraction digits.
		return getNumberFormatter("#,##0.###");
	}

	/**
	 * creates a number format for the given pattern. If user format settings are
	 * present, their grouping and decimal separators are used; otherwise the
	 * locale's symbols are used. The sNumberPattern parameter must correspond to
	 * the DecimalFormat patterns defined in java.text.DecimalFormat
	 */
	public NumberFormat getNumberFormatter(String sNumberPattern) {
		DecimalFormat oNumberFormat = null;

		if (myI18nUserFormatInfo == null) {
			// A new symbols object is built on every call, so the returned formats share no
			// mutable state.
			oNumberFormat = new DecimalFormat(sNumberPattern, new DecimalFormatSymbols(
					myLocale));
		} else {
			String sNumberFormatKey = myI18nUserFormatInfo.getNumberFormatKey();
			DecimalFormatSymbols oDecimalFormatSymbols = new DecimalFormatSymbols(
					myLocale);
			// Only the first character of each stored delimiter is used. Key " " gives '.' for
			// grouping and ',' for decimals, "X" gives ',' and '.', and "Y" gives a blank and ','.
			char groupDelimiter = ((String) I18nUserFormatInfo.ourNumberKeyToDelimiter
					.get(sNumberFormatKey + "group")).charAt(0);
			char decimalDelimiter = ((String) I18nUserFormatInfo.ourNumberKeyToDelimiter
					.get(sNumberFormatKey + "decimal")).charAt(0);
			oDecimalFormatSymbols.setGroupingSeparator(groupDelimiter);
			oDecimalFormatSymbols.setDecimalSeparator(decimalDelimiter);
			// The pattern is always written with ',' and '.' in the java.text.DecimalFormat
			// syntax; the symbols only change the output characters.
			oNumberFormat = new DecimalFormat(sNumberPattern, oDecimalFormatSymbols);
		}

		return oNumberFormat;
	}

	/**
	 * conditional pattern application. Tries to apply pattern onto the given
	 * DateFormat.
	 * 
	 * @param df
	 *            DateFormat to apply the pattern on
	 * @param pattern
	 *            The pattern to be applied
	 * @return true if df is a SAPDateFormat or a SimpleDateFormat and the pattern
	 *         was applied, false otherwise. Exceptions thrown by applyPattern are
	 *         propagated.
	 */
	public static boolean applyPattern(DateFormat df, String pattern) {
		boolean applied = false;
		// SAPDateFormat is tested first, so it takes its own applyPattern branch.
		if (df instanceof SAPDateFormat) {
			((SAPDateFormat) df).applyPattern(pattern);
			applied = true;
		} else if (df instanceof SimpleDateFormat) {
			((SimpleDateFormat) df).applyPattern(pattern);
			applied = true;
		}
		// Any other DateFormat subclass is left unchanged and false is returned.
		return applied;
	}

	/**
	 * Clears given Calendar. If the given Calendar is a SAPCalendar, then the
	 * clearInner method from SAPCalendar is called. Otherwise the clear method of
	 * the Calendar is invoked.
	 * 
	 * @param calendar
	 *            The Calendar to be cleared
	 */
	public static void clearCalendar(Calendar calendar) {
		// SAPCalendar instances go through clearInner instead of clear. A null calendar throws
		// NullPointerException from clear().
		if (calendar instanceof SAPCalendar) {
			((SAPCalendar) calendar).clearInner();
		} else {
			calendar.clear();
		}
	}

	@Override
	public boolean equals(Object oObject) {
		boolean isFormatInfoEqual = false;
		boolean isLocaleEqual = false;
		boolean isOrigLocaleEqual = false;
		boolean isEqual = false;

		if (this == oObject) {
			isEqual = true;
		}

		// The result is always decided by field comparison below, and a same-instance call also
		// ends there.
		if (!(oObject instanceof I18nFormatterFactory)) {
			isEqual = false;
		} else {

			I18nFormatterFactory oI18nFormatterFactory = (I18nFormatterFactory) oObject;

			// The user format info and the original locale count as equal only when both are null
			// or both are non-null and equal.
			if ((myI18nUserFormatInfo == null)
					&& (oI18nFormatterFactory.myI18nUserFormatInfo == null)) {
				isFormatInfoEqual = true;
			} else {
				if ((myI18nUserFormatInfo != null)
						&& (oI18nFormatterFactory.myI18nUserFormatInfo != null)) {
					if (myI18nUserFormatInfo.equals(oI18nFormatterFactory.myI18nUserFormatInfo)) {
						isFormatInfoEqual = true;
					}
				}
			}

			if (myLocale.equals(oI18nFormatterFactory.myLocale)) {
				isLocaleEqual = true;
			}

			if ((myOrigLocale == null) && (oI18nFormatterFactory.myOrigLocale == null)) {
				isOrigLocaleEqual = true;
			} else {
				if ((myOrigLocale != null) && (oI18nFormatterFactory.myOrigLocale != null)) {
					if (myOrigLocale.equals(oI18nFormatterFactory.myOrigLocale)) {
						isOrigLocaleEqual = true;
					}
				}
			}

			isEqual = isFormatInfoEqual && isLocaleEqual && isOrigLocaleEqual;
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		// This is the sum of the parts that equals compares, with null contributing 0, so equal
		// objects get equal hash codes.
		int iHashCode = 0;

		if (myI18nUserFormatInfo == null) {
			iHashCode += 0;
		} else {
			iHashCode += myI18nUserFormatInfo.hashCode();
		}

		iHashCode += myLocale.hashCode();

		if (myOrigLocale == null) {
			iHashCode += 0;
		} else {
			iHashCode += myOrigLocale.hashCode();
		}
		return iHashCode;
	}

	@Override
	public String toString() {
		String oString = "[myI18nUserFormatInfo=";

		if (myI18nUserFormatInfo == null) {
			oString = oString + "<null>";
		} else {
			oString = oString + myI18nUserFormatInfo.toString();
		}

		oString = oString + ",Locale=";
		// A null original locale means myLocale was not chosen explicitly, and the text says so.
		if (myOrigLocale == null) {
			oString = oString + "<none> ";
			oString = oString + "(use engine default " + myLocale.toString() + ")";
		} else {
			oString = oString + myLocale.toString();
		}

		oString = oString + "]";
		return oString;
	}
}
