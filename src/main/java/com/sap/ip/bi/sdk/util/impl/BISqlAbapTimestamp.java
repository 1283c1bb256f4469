package com.sap.ip.bi.sdk.util.impl;

import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.exception.BIException;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The <code>BISqlAbapTimestamp</code> class provides the methods to transform an
 * ABAP4 date to an SQL date, and to convert a date to ABAP4 date.  It has two 
 * constructors:
 * "BISqlAbapTimestamp()" uses the default time zone and locale.
 * "BISqlAbapTimestamp(TimeZone tz, Locale locale)" uses the given time zone 
 * and locale in the role of "default".
 */

public class BISqlAbapTimestamp {
	 
	 private static final String EPOCH = "19700101";

	 /**
	  * These formatters zero-pad each field, so the year 2001 gives "2001" and month 3 gives "03".
	  * They are shared statics and DecimalFormat is not synchronized, so they are used under the
	  * lock of POS.
	  */
	 private static final DecimalFormat DEC4 = new DecimalFormat("0000");

	 private static final DecimalFormat DEC2 = new DecimalFormat("00");

	 /**
	  * The field position is only passed to format. Each call appends to the same buffer.
	  */
	 private static final FieldPosition POS = new FieldPosition(0);

	 /**
	  * A <code>Calendar</code> instance.
	  */
	 private Calendar cal = null;
	 
	 /**
	  * A <code>IBIConnectionInfo</code> instance to get locale.
	  */
	 private static final IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

	 /**
	  * Constructs the <code>BISqlAbapTimestamp<code> class by the default 
	  * configuration of a <code>GregorianCalendar</code>.
	  */
	 public BISqlAbapTimestamp() {
		 cal = new GregorianCalendar();
	 }

	 /**
	  * Constructs the<code>BISqlAbapTimestamp</code> class by the given
	  * configuration parameters of a <code>GregorianCalendar</code> object.
	  * 
	  * @param tz    A TimeZone object.
	  * @param locale    A Locale object.
	  */
	 public BISqlAbapTimestamp(TimeZone tz, Locale locale) {
		 cal = new GregorianCalendar(tz, locale);
	 }

	 /**
	  * Converts a date from epoch number format to an ABAP4 String format.
	  * 
	  * @param millis a date in epoch number format.
	  * 
	  * @return a date in ABAP string format
	  */
	 public String getAbapDateFromEpoch(long millis) throws BIException {
		 // Instants before the epoch are rejected.
		 if (millis < 0) {
			 throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");
		 }

		 cal.clear();
		 cal.setTime(new Date(millis));

		 int year = cal.get(Calendar.YEAR);
		 // Calendar months start at 0, and ABAP months start at 1.
		 int month = cal.get(Calendar.MONTH) + 1;
		 int day = cal.get(Calendar.DAY_OF_MONTH);

		 StringBuffer abap = new StringBuffer();
		 // The result is YYYYMMDD in the calendar's time zone. For example, millis 0 in UTC gives
		 // "19700101".
		 synchronized (POS) {
			 abap = DEC4.format(year, abap, POS);
			 abap = DEC2.format(month, abap, POS);
			 abap = DEC2.format(day, abap, POS);
		 }

		 return abap.toString();
	 }

	 /**
	  * Converts a Date object to an ABAP4 String format.
	  * 
	  * @param date a Date object.
	  * 
	  * @return a date in ABAP string format
	  */
	 public String getAbapDateFromEpoch(java.util.Date date) throws BIException {
		 if (date == null) {
			 throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");
		 }

		 return getAbapDateFromEpoch(date.getTime());
	 }

	 /**
	  * Converts a sql date String to an ABAP4 String format.
	  * 
	  * @param sqlTime a SQL date String.
	  * 
	  * @return an ABAP date String.
	  */
	 public String getAbapDateFromSQLTimeStamp(String sqlTime)
	 throws BIException {
		 if (sqlTime == null) {
			 throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");
		 }

		 StringBuffer abap = new StringBuffer();

		 // year
		 abap.append(sqlTime.substring(0,4));

		 // month
		 abap.append(sqlTime.substring(5,7));

		 // day
		 abap.append(sqlTime.substring(8,10));

		 return abap.toString();
	 }

	 /**
	  * Converts sql time into an ABAP4 String format.
	  * 
	  * @param sqlTime a SQL time String.
	  * 
	  * @return an ABAP time String
	  */
	 public String getAbapTimeFromSQLTime(String sqlTime) throws BIException {
		 if (sqlTime == null) {
			 throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");
		 }

		 StringBuffer abap = new StringBuffer();
		 // hour
		 abap.append(sqlTime.substring(0,2));

		 // minute
		 abap.append(sqlTime.substring(3,5));

		 // seconds
		 abap.append(sqlTime.substring(6));

		 return abap.toString();
	 }

	 /**
	  * Converts ABAP time into an SQL time String format.
	  * 
	  * @param abapTime a ABAP time String.
	  * 
	  * @return an SQL time String.
	  */
	 public String getSQLTimeFromABAPTime(String abapTime) throws BIException {
		 if (abapTime == null) {
			 throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");
		 }

		 StringBuffer sqlTime = new StringBuffer();

		 // hour
		 sqlTime.append(abapTime.substring(0,2));
		 sqlTime.append(':');

		 // minute
		 sqlTime.append(abapTime.substring(2,4));
		 sqlTime.append(':');

		 // seconds
		 sqlTime.append(abapTime.substring(4));

		 return sqlTime.toString();
	 }

	 /**
	  * Converts a date in epoch number format to an ABAP4 String format, including both date and time.
	  * 
	  * @param millis a date in epoch number format.
	  * 
	  * @return a timestamp in ABAP string format
	  */
	 public String getAbapDateTimeFromEpoch(long millis) throws BIException {
		 if (millis < 0) {
			 throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");
		 }

		 cal.clear();
		 cal.setTime(new Date(millis));

		 int year = cal.get(Calendar.YEAR);
		 int month = cal.get(Calendar.MONTH) + 1;
		 int day = cal.get(Calendar.DAY_OF_MONTH);
		 int hour = cal.get(Calendar.HOUR_OF_DAY);
		 int minute = cal.get(Calendar.MINUTE);
		 int second = cal.get(Calendar.SECOND);

		 StringBuffer abap = new StringBuffer();
		 // The result is YYYYMMDDHHMMSS in the calendar's time zone. Milliseconds are dropped.
		 synchronized (POS) {
			 abap = DEC4.format(year, abap, POS);
			 abap = DEC2.format(month, abap, POS);
			 abap = DEC2.format(day, abap, POS);
			 abap = DEC2.format(hour, abap, POS);
			 abap = DEC2.format(minute, abap, POS);
			 abap = DEC2.format(second, abap, POS);
		 }

		 return abap.toString();
	 }

	 /**
	  * Converts ABAP4 date into an epoch number format.
	  * 
	  * @param abapDate an ABAP4 date String, e.g. "20011231".
	  * 
	  * @return an epoch number format.
	  */
	 public long getEpochFromAbapDate(String abapDate) throws BIException {
		 if (abapDate == null || abapDate.length() != 8) {
			 throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");
		 }

		 int year = 0;
		 int month = 0;
		 int day = 0;

		 try {
			 year = Integer.parseInt(abapDate.substring(0,4));
			 // The month is made 0-based for Calendar. For example, "20011231" gives year 2001,
			 // month 11 and day 31.
			 month = Integer.parseInt(abapDate.substring(4,6)) -1;
			 day = Integer.parseInt(abapDate.substring(6));
		 }
		 catch (NumberFormatException e) {
			 throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");
		 }

		 return getEpoch(year, month, day);
	 }

	 /**
	  * Converts ABAP4 date-time into an epoch number format.
	  * 
	  * @param abapDate an ABAP4 date String, e.g. "20011231235959".
	  * 
	  * @return an epoch number format.
	  */
	 public long getEpochFromAbapDateTime(String abapDate) throws BIException {
		 if (abapDate == null ||
				 (abapDate.length() != 8 && abapDate.length() != 14)) {
			 throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");
		 }

		 int year = 0;
		 int month = 0;
		 int day = 0;
		 int hour = 0;
		 int minute = 0;
		 int second = 0;

		 try {
			 year = Integer.parseInt(abapDate.substring(0,4));
			 month = Integer.parseInt(abapDate.substring(4,6)) -1;
			 if (abapDate.length() == 14) {
				 day = Integer.parseInt(abapDate.substring(6, 8));
				 hour = Integer.parseInt(abapDate.substring(8, 10));
				 minute = Integer.parseInt(abapDate.substring(10, 12));
				 second = Integer.parseInt(abapDate.substring(12));						
			 } else {
				 day = Integer.parseInt(abapDate.substring(6));
			 }
		 }
		 catch (NumberFormatException e) {
			 throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");
		 }

		 return getEpoch(year, month, day, hour, minute, second);
	 }

	 /**
	  * Returns the epoch millis for the start of the day in the configured
	  * calendar.
	  *
	  * @param year    A year.
	  * @param month    A month.
	  * @param day    A day
	  * 
	  * @return    Long epoch millisecond number.
	  */
	 private long getEpoch(int year, int month, int day) {
		 return getEpoch(year, month, day, 0, 0, 0);
	 }

	 /**
	  * Returns the epoch millis for the day and time in the configured
	  * calendar.
	  *
	  * @param year    A year.
	  * @param month    A month.
	  * @param day    A day
	  * 
	  * @return    Long epoch millisecond number.
	  */
	 private long getEpoch(int year, int month, int day,
			 int hour, int minute, int second)   {
		 // Clearing first resets milliseconds and any fields from earlier use. The calendar is
		 // lenient by default, so out-of-range values such as month 12 roll over instead of
		 // failing.
		 cal.clear();
		 cal.set(Calendar.YEAR, year);
		 cal.set(Calendar.MONTH, month);
		 cal.set(Calendar.DAY_OF_MONTH, day);
		 cal.set(Calendar.HOUR_OF_DAY, hour);
		 cal.set(Calendar.MINUTE, minute);
		 cal.set(Calendar.SECOND, second);

		 return cal.getTime().getTime();
	 }
}
