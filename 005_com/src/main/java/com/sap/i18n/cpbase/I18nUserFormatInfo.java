package com.sap.i18n.cpbase;

import com.sap.i18n.calendar.SAPCalendar.CalendarType;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Encapsulates formatting information for a session context or a given user, as
 * preferred by her. This information includes date, time and number format
 * parameters.
 * <p>
 * Use this class to define additional formatting information needed to create
 * format instances for a specific user (encapsulated inside the
 * I18nFormatterFactory class ).
 */
public class I18nUserFormatInfo implements Serializable {

	/**
	 * The logging location is named after this class.
	 */
	private static final Location m_oLoc = Location
			.getLocation("com.sap.i18n.cpbase.I18nUserFormatInfo");
	protected static final Category m_oLog = Category.SYS_SERVER;

	private static final long serialVersionUID = 33L;
	/**
	 * The key arrays are index-aligned with the pattern, calendar, marker and delimiter arrays
	 * below; reordering any one of them silently changes the mappings.
	 */
	static final String[] DATFMkeys = { "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "A", "B", "C" };
	static final String[] TIMEFMkeys = { "0", "1", "2", "3", "4" };
	/**
	 * Number key " " is a real key, which is why trimKey turns blank input into a single space.
	 */
	static final String[] DCPFMkeys = { " ", "X", "Y" };

	/**
	 * Key "6" is index 5 in DATFMkeys, which maps to "yyyy-MM-dd", matching DATFMdefaultPattern.
	 */
	static final String DATFMdefault = "6";
	static final String TIMEFMdefault = "0";
	static final String DCPFMdefault = " ";

	static final String DATFMdefaultPattern = "yyyy-MM-dd";
	static final CalendarType DATFMdefaultCalendar = CalendarType.GREGORIAN;
	static final String TIMEFMdefaultPattern = "HH:mm:ss";
	static final String DCPFMdefaultPattern = "#,##0.###";
	static final String DATFMdefaultDesc = "yyyy-MM-dd";
	static final String TIMEFMdefaultDesc = "HH:mm:ss";
	static final String DCPFMdefaultDesc = "1.234.567,89";
	static final String DATFMdefaultDescComment = "ISO standard date format";
	static final String TIMEFMdefaultDescComment = "24hour format";
	static final String DCPFMdefaultDescComment = "comma as decimal delimiter";

	private static Set<String> ourLegalDateKeys = new HashSet<String>();
	private static Set<String> ourLegalTimeKeys = new HashSet<String>();
	private static Set<String> ourLegalNumberKeys = new HashSet<String>();
	private static final String[] DATFMPatterns = { "dd.MM.yyyy", "MM/dd/yyyy",
			"MM-dd-yyyy", "yyyy.MM.dd", "yyyy/MM/dd", "yyyy-MM-dd",
			"Gyy.MM.dd", "Gyy/MM/dd", "Gyy-MM-dd", "yyyy/MM/dd", "yyyy/MM/dd",
			"yyyy/MM/dd" };
	private static final CalendarType[] DATFMCalTypes = {
			CalendarType.GREGORIAN, CalendarType.GREGORIAN,
			CalendarType.GREGORIAN, CalendarType.GREGORIAN,
			CalendarType.GREGORIAN, CalendarType.GREGORIAN,
			CalendarType.JAPANESE, CalendarType.JAPANESE, CalendarType.JAPANESE,
			CalendarType.ISLAMIC_A, CalendarType.ISLAMIC_B, CalendarType.IRANIAN };
	/**
	 * There are two patterns per time key, short first and then with seconds, so this array must
	 * hold 2 * TIMEFMkeys.length entries.
	 */
	private static final String[] TIMEFMPatterns = { "HH:mm", "HH:mm:ss",
			"hh:mm a", "hh:mm:ss a", "hh:mm a", "hh:mm:ss a", "KK:mm a",
			"KK:mm:ss a", "KK:mm a", "KK:mm:ss a" };
	/**
	 * There are two markers per time key, AM first and then PM.
	 */
	private static final String[] TIMEFMmarkers = { "", "", "AM", "PM", "am",
			"pm", "AM", "PM", "am", "pm" };
	/**
	 * There are two delimiters per number key, grouping first and then decimal.
	 */
	private static final String[] DCPFMdelimiters = { ".", ",", ",", ".", " ",
			"," };
	static Map<String, String> ourDateKeyToPattern;
	static Map<String, CalendarType> ourDateKeyToCalType;
	static Map<String, String> ourTimeKeyToPattern;
	static Map<String, String> ourTimeKeyToMarker;

	static Map<String, String> ourNumberKeyToDelimiter;

	private String myDateFormatKey;

	private String myTimeFormatKey;

	private String myNumberFormatKey;

	static {
		for (int i = 0; i < DATFMkeys.length; i++) {
			ourLegalDateKeys.add(DATFMkeys[i]);
		}
		for (int i = 0; i < TIMEFMkeys.length; i++) {
			ourLegalTimeKeys.add(TIMEFMkeys[i]);
		}
		for (int i = 0; i < DCPFMkeys.length; i++) {
			ourLegalNumberKeys.add(DCPFMkeys[i]);
		}

		ourDateKeyToPattern = new HashMap<String, String>();
		ourDateKeyToCalType = new HashMap<String, CalendarType>();
		for (int i = 0; i < DATFMkeys.length; i++) {
			ourDateKeyToPattern.put(DATFMkeys[i], DATFMPatterns[i]);
			ourDateKeyToCalType.put(DATFMkeys[i], DATFMCalTypes[i]);
		}
		ourTimeKeyToPattern = new HashMap<String, String>();
		ourTimeKeyToMarker = new HashMap<String, String>();
		for (int i = 0; i < TIMEFMkeys.length; i++) {
			// The suffix 3 matches DateFormat.SHORT and 2 matches MEDIUM; the int is concatenated
			// as text, for example "0" + 3 becomes "03".
			ourTimeKeyToPattern.put(TIMEFMkeys[i] + 3,
					TIMEFMPatterns[2 * i]);
			ourTimeKeyToPattern.put(TIMEFMkeys[i] + 2,
					TIMEFMPatterns[2 * i + 1]);
			ourTimeKeyToMarker.put(TIMEFMkeys[i] + "am",
					TIMEFMmarkers[2 * i]);
			ourTimeKeyToMarker.put(TIMEFMkeys[i] + "pm",
					TIMEFMmarkers[2 * i + 1]);
		}
		ourNumberKeyToDelimiter = new HashMap<String, String>();
		for (int i = 0; i < DCPFMkeys.length; i++) {
			// For example, "Ygroup" maps to " " and "Ydecimal" maps to ",".
			ourNumberKeyToDelimiter.put(DCPFMkeys[i] + "group",
					DCPFMdelimiters[2 * i]);
			ourNumberKeyToDelimiter.put(DCPFMkeys[i] + "decimal",
					DCPFMdelimiters[2 * i + 1]);
		}

	}

	/**
	 * checks if the given Date Format Key matches one of the pre-defined keys.
	 * If the key matches a pre-defined one, the method returns true; if it
	 * doesn't, the method returns false.
	 * 
	 * @param key
	 *            the key of the Date Format
	 * 
	 * @return true if the key in a legal one
	 */
	public static boolean isLegalDateFormatKey(String key) {

		// A null key stays null after trimKey and is never contained in the set, so it returns
		// false.
		return ourLegalDateKeys.contains(trimKey(key));
	}

	/**
	 * checks if the given Time Format Key matches one of the pre-defined keys.
	 * If the key matches a pre-defined one, the method returns true; if it
	 * doesn't, the method returns false.
	 * 
	 * @param key
	 *            the key of the Time Format
	 * 
	 * @return true if the key in a legal one
	 */
	public static boolean isLegalTimeFormatKey(String key) {
		return ourLegalTimeKeys.contains(trimKey(key));
	}

	/**
	 * checks if the given Number Format Key matches one of the pre-defined keys.
	 * If the key matches a pre-defined one, the method returns true; if it
	 * doesn't, the method returns false.
	 * 
	 * @param key
	 *            the key of the Number Format
	 * 
	 * @return true if the key in a legal one
	 */
	public static boolean isLegalNumberFormatKey(String key) {
		return ourLegalNumberKeys.contains(trimKey(key));
	}

	// Normalizes a key: empty or "%20" becomes a single blank, "x"/"y" are upper-cased.
	private static String trimKey(String key) {
		// Null passes through unchanged. Only exact "x" and "y" are upper-cased; other keys keep
		// their case, so "a" is not legal while "A" is.
		if (key != null) {
			String trimmedKey = key.trim();
			if (trimmedKey.equals("")) {
				trimmedKey = " ";
			} else if (trimmedKey.equals("%20")) {
				trimmedKey = " ";
			} else if (trimmedKey.equals("x")) {
				trimmedKey = "X";
			} else if (trimmedKey.equals("y")) {
				trimmedKey = "Y";
			}
			return trimmedKey;
		} else
			return key;
	}

	/**
	 * creates a new instance of the I18nUserFormatInfo class. The constructor
	 * gets three parameters, each qualifying one of the different logical
	 * structures of formatting information (date, time and number format).
	 * Illegal keys are replaced by the default keys.
	 *
	 * @param dateFormatKey
	 *            the key for the given date format knowledge
	 * @param timeFormatKey
	 *            the key for the given time format knowledge
	 * @param numberFormatKey
	 *            the key for the given number format knowledge
	 */
	public I18nUserFormatInfo(String dateFormatKey, String timeFormatKey,
			String numberFormatKey) {
		// Each setter falls back to its default key, so all three fields are non-null after
		// construction.
		setDateFormatKey(dateFormatKey);
		setTimeFormatKey(timeFormatKey);
		setNumberFormatKey(numberFormatKey);
	}

	String getDateFormatKey() {
		return myDateFormatKey;
	}

	String getTimeFormatKey() {
		return myTimeFormatKey;
	}

	String getNumberFormatKey() {
		return myNumberFormatKey;
	}

	void setDateFormatKey(String dateFormatKey) {
		// This normalizes before the check, so the stored key is the canonical form used as a map
		// key by I18nFormatterFactory.
		dateFormatKey = trimKey(dateFormatKey);
		if (isLegalDateFormatKey(dateFormatKey)) {
			myDateFormatKey = dateFormatKey;
		} else {
			myDateFormatKey = DATFMdefault;
			// An illegal or null key only logs at info level and never throws.
			m_oLog
					.infoT(
							m_oLoc,
							"I18nUserFormatInfo: unknown date format information",
							"unknown date format information, default format "
									+ DATFMdefaultDesc + "("
									+ DATFMdefaultDescComment + ") was set");
		}
	}

	void setTimeFormatKey(String timeFormatKey) {
		timeFormatKey = trimKey(timeFormatKey);
		if (isLegalTimeFormatKey(timeFormatKey)) {
			myTimeFormatKey = timeFormatKey;
		} else {
			myTimeFormatKey = TIMEFMdefault;
			m_oLog
					.infoT(
							m_oLoc,
							"I18nUserFormatInfo: unknown time format information",
							"unknown time format information, default format"
									+ TIMEFMdefaultDesc + "("
									+ TIMEFMdefaultDescComment + ") was set");
		}
	}

	void setNumberFormatKey(String numberFormatKey) {
		numberFormatKey = trimKey(numberFormatKey);
		if (isLegalNumberFormatKey(numberFormatKey)) {
			myNumberFormatKey = numberFormatKey;
		} else {
			myNumberFormatKey = DCPFMdefault;
			m_oLog
					.infoT(
							m_oLoc,
							"I18nUserFormatInfo: unknown number format information",
							"unknown number format information, default format "
									+ DCPFMdefaultDesc + "("
									+ DCPFMdefaultDescComment + ") was set");
		}
	}

	@Override
	public boolean equals(Object oObject) {
		boolean isEqual = false;

		if (!(oObject instanceof I18nUserFormatInfo)) {
			isEqual = false;
		} else {

			I18nUserFormatInfo oI18nUserFormatInfo = (I18nUserFormatInfo) oObject;

			// The fields are never null after construction, so they can be dereferenced without a
			// check.
			if (myDateFormatKey.equals(oI18nUserFormatInfo.myDateFormatKey)
					&& myTimeFormatKey
							.equals(oI18nUserFormatInfo.myTimeFormatKey)
					&& myNumberFormatKey
							.equals(oI18nUserFormatInfo.myNumberFormatKey)) {
				isEqual = true;
			}
		}

		return isEqual;
	}

	@Override
	public int hashCode() {
		int iHashCode = 0;

		iHashCode += myDateFormatKey.hashCode();
		iHashCode += myTimeFormatKey.hashCode();
		iHashCode += myNumberFormatKey.hashCode();

		return iHashCode;
	}

	@Override
	public String toString() {
		String oString = "[";

		oString = oString + "DateFormatKey=" + myDateFormatKey;
		oString = oString + ",TimeFormatKey=" + myTimeFormatKey;
		oString = oString + ",NumberFormatKey=";

		// The default number key is a single blank, which is shown as "<blank>" so that it is
		// visible.
		if (myNumberFormatKey.equals(" ")) {
			oString = oString + "<blank>";
		} else {
			oString = oString + myNumberFormatKey;
		}

		oString = oString + "]";

		return oString;
	}
}
