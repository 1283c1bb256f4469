package com.sap.sup.admin.webcontrep.webdynpro.businesslogic.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class TimestampUtil {

	//cached Calendar object
	private static final Calendar cal = Calendar.getInstance(new SimpleTimeZone(0, "UTC"));
	
	/**
	 * Separator between day and hour.
	 * <i>see: {@link TimestampUtil#getFirstHourOfDay(long)}</i>
	 */
	public static final String DAYHOURSEP = ",";

	/**
	 * SimpleDateFormat is not thread-safe. The methods of this class use the formatters only
	 * while holding the lock on cal.
	 */
	private static final DateFormat csvF = new SimpleDateFormat("dd.MM.yyyy HH:mm");

	private static final DateFormat _tableDayColumn = new SimpleDateFormat("EEE", Locale.US);
	private static final DateFormat _tableHourF = new SimpleDateFormat("dd. MMM yyyy HH:mm '(GMT)'");
	private static final DateFormat _tableDayF = new SimpleDateFormat("dd. MMM yyyy");
	private static final DateFormat _tableMonthF = new SimpleDateFormat("MMM yyyy");

	/**
	 * Non-lenient, so a string like 20051332 is rejected instead of rolled over into the next
	 * year.
	 */
	public static final DateFormat _formatterH = new SimpleDateFormat("yyyyMMdd" + DAYHOURSEP + "HH");
	public static final DateFormat _formatterD = new SimpleDateFormat("yyyyMMdd");
	public static final DateFormat _formatterM = new SimpleDateFormat("yyyyMM");

	public static final SimpleDateFormat hourF = new SimpleDateFormat("yyyyMMdd" + DAYHOURSEP + "HH");

	/**
	 * Given the UTC time zone in the static block, like the other formatters.
	 */
	public static final SimpleDateFormat timeScatterF = new SimpleDateFormat("yyyyMMdd;HHmmss");

	static {
		// set timezones for all formatters
		TimeZone tz = new SimpleTimeZone(0, "UTC");
		csvF.setTimeZone(tz);
		hourF.setTimeZone(tz);
		timeScatterF.setTimeZone(tz);
		_tableDayColumn.setTimeZone(tz);
		_tableHourF.setTimeZone(tz);
		_tableDayF.setTimeZone(tz);
		_tableMonthF.setTimeZone(tz);
		_formatterH.setTimeZone(tz);
		_formatterH.setLenient(false);
		_formatterD.setTimeZone(tz);
		_formatterD.setLenient(false);
		_formatterM.setTimeZone(tz);
		_formatterM.setLenient(false);
	}

	// ===============
	// Formatting of e.g. dates
	// ===============

	/**
	 * Returns the first timestamp of a day.<br>
	 * <i>e.g. 20050607,00</i>
	 * 
	 * @param timestamp
	 *            timestamp
	 * @return date formatted accordingly
	 */
	public static String getFirstHourOfDay(long timestamp) {
	        synchronized (cal) {
			cal.setTime(new Date(timestamp));
			// Only the hour is reset; minutes and seconds stay, but the hour pattern ignores them
			// anyway.
			cal.set(Calendar.HOUR_OF_DAY, 0);
	                return _formatterH.format(cal.getTime());
	        }
	}

	/**
	 * Returns the first timestamp of a month.<br>
	 * <i>e.g. 20050601</i>
	 * 
	 * @param timestamp
	 *            timestamp
	 * @return date formatted accordingly
	 */
	public static String getFirstDayOfMonth(long timestamp) {
	        synchronized (cal) {
			cal.setTime(new Date(timestamp));
			cal.set(Calendar.HOUR_OF_DAY, 0);
			// DAY_OF_MONTH is set after the hour; the order does not matter because both apply to
			// the same calendar instant.
			cal.set(Calendar.DAY_OF_MONTH, 1);
	                return _formatterD.format(cal.getTime());
	        }
	}

	/**
	 * Returns the first timestamp of a year.
	 * 
	 * @param timestamp
	 *            timestamp
	 * @return date formatted accordingly
	 */
	public static String getFirstMonthOfYear(long timestamp) {
	        synchronized (cal) {
			cal.setTime(new Date(timestamp));
			// The result is "yyyyMM" for January of the timestamp's year, for example 200501.
			cal.set(Calendar.MONTH, 0);
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.set(Calendar.HOUR_OF_DAY, 0);
	                return _formatterM.format(cal.getTime());
	        }
	}

	/**
	 * Turns string representation of a date into a timestamp.
	 * 
	 * @param str
	 *            in one of following formats
	 *            <ul>
	 *            <li>yyyyMM</li>
	 *            <li>yyyyMMdd</li>
	 *            <li>yyyyMMdd,HH</li>
	 *            </ul>
	 * @param aggLevel
	 *            aggregation level
	 * @return timestamp of date representation
	 * @exception ParseException
	 *                can't parse the given string
	 */
	public static long parseDateString(String str, char aggLevel) throws ParseException {
		long ts;

		// Unlike the other methods, both upper and lower case levels are accepted here.
		synchronized (cal) {
		switch (aggLevel) {
		case 'H':
		case 'h':
			Date date = _formatterH.parse(str);
			ts = date.getTime();
			break;
		case 'M':
		case 'm':
		case 'Q':
		case 'q':
			ts = _formatterM.parse(str).getTime();
			break;
		case 'd':
		case 'D':
			ts = _formatterD.parse(str).getTime();
			break;

		default:
			// Offset -1 means that no position in the input applies.
			throw new ParseException("Unknown aggregation level: " + aggLevel
					+ ", parsing not possible.", -1);
		}
		}
		return ts;
	}

	// ===========================
	// Formatting for Tables/HTMLB
	// ===========================

	/**
	 * Returns the abbreviated day name of a timestamp.
	 * 
	 * @param timestamp
	 *            long time stamp
	 * @return day name, e.g. Mon
	 */
	public static String getTableDayColumn(long timestamp) {
		synchronized (cal) {
			return _tableDayColumn.format(new Date(timestamp));
		}
	}

	/**
	 * gives a view understandable date format (with interpunction etc.)
	 * 
	 * @param timestamp
	 *            long time stamp
	 * @param aggLevel
	 *            aggregation level (one of {'Q', 'M', 'D', 'H'})
	 */
	public static String getTableFormattedDate(long timestamp, String aggLevel) {
		// An empty aggLevel throws StringIndexOutOfBoundsException, and an unknown level yields
		// "n/a".
		synchronized (cal) {
		switch (aggLevel.charAt(0)) {
		case 'H':
			return _tableHourF.format(new Date(timestamp));
		case 'D':
			return _tableDayF.format(new Date(timestamp));
		case 'M' :
		case 'Q' :
			return _tableMonthF.format(new Date(timestamp));
		default:
			return "n/a";
		}
		}
	}

	public static String getTimescatterFormattedDate(long timestamp) {
		synchronized (cal) {
			return timeScatterF.format(new Date(timestamp));
		}
	}
	
	/**
	 * Transforms the end date regarding the aggregation level.
	 * @param timestamp time stamp
	 * @param aggLevel aggregation level (one of {'Q', 'M', 'D', 'H'})
	 * @return the transformed date string
	 */
	public static String transformEndDate(long timestamp, char aggLevel){
		Date tmp = new Date(timestamp);
		synchronized (cal) {
		switch(aggLevel){
			case 'H' :
				return _formatterH.format(tmp);
			case 'D' :
				return _formatterD.format(tmp);
			case 'M' :
			case 'Q' :
				return _formatterM.format(tmp);
			default :
				// Unknown levels are formatted at hour granularity, matching getInitialDate.
				return _formatterH.format(tmp);
		}
		}
	}

}
