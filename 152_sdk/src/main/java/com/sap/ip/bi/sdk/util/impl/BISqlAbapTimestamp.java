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
 * The BISqlAbapTimestamp class is a helper class used to implement Date, 
 * Time, and TimeStamp conversions between SQL and ABAP.  
 * 
 */
public class BISqlAbapTimestamp
{
    /**
     * Java SQL Epoch - January 1, 1970 Midnight 
     */
    private static final String EPOCH = "19700101"; 

    /**
     * Pads to four digits. For example year 987 is formatted as "0987".
     */
    private static final DecimalFormat DEC4 = new DecimalFormat("0000");

    private static final DecimalFormat DEC2 = new DecimalFormat("00");

    /**
     * Shared by every instance. It only records a field position and does not change where each
     * format call appends.
     */
    private static final FieldPosition POS = new FieldPosition(0);

    /**
     * Each instance holds its own calendar, and every method changes it. One instance must not be
     * used by several threads at once.
     */
    private Calendar cal = null;

	private static final IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

    /**
     * Constructor
     */
    public BISqlAbapTimestamp()
    {
        cal = new GregorianCalendar();
    }

    /**
     * Constructor
     *
     * @param tz TimeZone
     * @param locale Locale for time translation 
     */
    public BISqlAbapTimestamp(TimeZone tz, Locale locale)
    {
        cal = new GregorianCalendar(tz, locale);
    }

    /**
     * Convert Calender Date (Epoch) to an ABAP Date
     * @param millis The date as an epoch time
     * @return The ABAP date
     */
    public String getAbapDateFromEpoch(long millis) throws BIException
    {
        // Clearing first keeps fields from an earlier conversion from leaking into this one.
        cal.clear();
        cal.setTime(new Date(millis));
        int year = cal.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added. For example January becomes 1, written
        // "01".
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        StringBuffer abap = new StringBuffer();
        // Each call appends to the same buffer, giving yyyyMMdd. For example 5 March 2004 gives
        // "20040305".
        abap = DEC4.format(year, abap, POS);
        abap = DEC2.format(month, abap, POS);
        abap = DEC2.format(day, abap, POS);
        return abap.toString();
    }

    /**
     * Convert Date (Epoch) to an ABAP Date
     *
     * @param date Date
     * @return String ABAP Date value
     */
    public String getAbapDateFromEpoch(Date date) throws BIException
    {
        if(date == null)
            throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");
        return getAbapDateFromEpoch(date.getTime());
    }

    /**
     * Convert SQL Date to ABAP Date
     *
     * @param sqlTime Time value to convert
     * @return String ABAP Date
     */
    public String getAbapDateFromSQLTimeStamp(String sqlTime) 
        throws BIException
    {
        if(sqlTime == null)
            throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");

        // Expects the form yyyy-MM-dd...: characters 0-3, 5-6 and 8-9 are copied. For example
        // "2004-03-05 10:00" gives "20040305". Shorter input throws
        // StringIndexOutOfBoundsException.
        StringBuffer abap = new StringBuffer();
        abap.append(sqlTime.substring(0, 4));
        abap.append(sqlTime.substring(5, 7));
        abap.append(sqlTime.substring(8, 10));

        return abap.toString();
    }

    /**
     * Convert SQL Time to ABAP Time
     *
     * @param sqlTime Time value to convert
     * @return String ABAP Time
     */
    public String getAbapTimeFromSQLTime(String sqlTime) 
        throws BIException
    {
        if(sqlTime == null)
            throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");

        // Expects HH:mm:ss. For example "10:20:30" gives "102030". Everything after the second
        // colon is copied, so fractions are kept.
        StringBuffer abap = new StringBuffer();
        abap.append(sqlTime.substring(0, 2));
        abap.append(sqlTime.substring(3, 5));
        abap.append(sqlTime.substring(6));

        return abap.toString();
    }

    /**
     * Convert ABAP to SQL Time
     *
     * @param abapTime Time value to convert
     * @return String SQL Time
     */
    public String getSQLTimeFromABAPTime(String abapTime) 
        throws BIException
    {
        if(abapTime == null)
            throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");

        // The reverse of the above. For example "102030" gives "10:20:30". Input shorter than 4
        // characters throws StringIndexOutOfBoundsException.
        StringBuffer sqlTime = new StringBuffer();
        sqlTime.append(abapTime.substring(0, 2));
        sqlTime.append(':');
        sqlTime.append(abapTime.substring(2, 4));
        sqlTime.append(':');
        sqlTime.append(abapTime.substring(4));

        return sqlTime.toString();
    }

    /**
     * Convert Epoch Date to an ABAP Date/Time
     * @param millis The date as an epoch time
     * @return The ABAP date/time
     */
    public String getAbapDateTimeFromEpoch(long millis) 
        throws BIException
    {
        cal.clear();
        cal.setTime(new Date(millis));
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        // Gives yyyyMMddHHmmss, 14 digits, in this calendar's time zone.
        StringBuffer abap = new StringBuffer();
        abap = DEC4.format(year, abap, POS);
        abap = DEC2.format(month, abap, POS);
        abap = DEC2.format(day, abap, POS);
        abap = DEC2.format(hour, abap, POS);
        abap = DEC2.format(minute, abap, POS);
        abap = DEC2.format(second, abap, POS);
        return abap.toString();
    }

    /**
     * Convert ABAP Date to an Epoch Date
     * @param abapDate The data as an ABAP Date
     * @return The date as an epoch time
     */
    public long getEpochFromAbapDate(String abapDate) 
        throws BIException
    {
        // Only an exact length of 8 is accepted. Signs or other non-digits that parseInt rejects
        // are reported with the same error key.
        if (abapDate == null || abapDate.length() != 8) 
            throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");

        int year = 0;
        int month = 0;
        int day = 0;
        try
        {
            year = Integer.parseInt(abapDate.substring(0,4));
            // The month is converted to zero-based for Calendar. For example "03" becomes 2.
            month = Integer.parseInt(abapDate.substring(4,6)) - 1;
            day = Integer.parseInt(abapDate.substring(6));
        }
        catch (NumberFormatException ex)
        {
            throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");
        }

        return getEpoch(year, month, day);
    }

    /**
     * Convert ABAP DateTime to an Epoch Date
     * @param abapDate The ABAP date
     * @return The epoch date
     */
    public long getEpochFromAbapDateTime(String abapDate) 
        throws BIException
    {
        // Accepts a date alone (8 characters), which gives midnight, or a date with a time (14
        // characters).
        if (abapDate == null || (abapDate.length() != 8 
                                 && abapDate.length() != 14)) 
            throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");

        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        try
        {
            year = Integer.parseInt(abapDate.substring(0,4));
            month = Integer.parseInt(abapDate.substring(4,6)) - 1;
            if(abapDate.length() == 14)
            {
                day = Integer.parseInt(abapDate.substring(6,8));
                hour = Integer.parseInt(abapDate.substring(8,10));
                minute = Integer.parseInt(abapDate.substring(10,12));
                second = Integer.parseInt(abapDate.substring(12));
            }
            else
            {
                day = Integer.parseInt(abapDate.substring(6));
            }
        }
        catch (NumberFormatException ex)
        {
            throw new BIException(connectionInfo.getLocale(), "sdk.util_2000");
        }

        return getEpoch(year, month, day, hour, minute, second);
    }

    private long getEpoch(int year, int month, int day)
    {
        return getEpoch(year, month, day, 0, 0, 0);
    }

    private long getEpoch(int year, int month, int day, int hour, int minute, 
                          int second)
    {
        // Clearing resets milliseconds to zero, so the result is a whole second. Out-of-range
        // values such as day 32 roll over into the next month, because the calendar is lenient by
        // default.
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
