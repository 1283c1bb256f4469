/*
 * Formats a millisecond time as the 29-byte HTTP date "Www, DD Mon YYYY HH:MM:SS GMT", writing
 * each byte position from a GMT calendar with US day and month abbreviations.
 */
package com.sap.engine.lib.text;

import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.util.ConcurrentHashMapLongObject;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class SimpleRfc1123Format
{
    private byte[] date;
    /**
     * Shared by all instances and cleared before each put, so it holds only the latest result.
     */
    private static ConcurrentHashMapLongObject hash = new ConcurrentHashMapLongObject();
    public synchronized byte[] format(long millis)
    {
        // A hit needs the exact same millisecond, and returns the cached array itself, so callers
        // must not change it.
        date = (byte[]) hash.get(millis);
        if(date != null)
            return date;
		date = new byte[29];
		GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		gc.setTime(new Date(millis));
		DateFormatSymbols formatData = new DateFormatSymbols(Locale.US);
		String shortWekkDays[] = formatData.getShortWeekdays();
		
		// DAY_OF_WEEK starts at 1 for Sunday, matching getShortWeekdays, whose element 0 is empty.
		byte[] curD = Convert.stringAToByteArr(shortWekkDays[gc.get(Calendar.DAY_OF_WEEK)]);
		date[0] = curD[0];
		date[1] = curD[1];
		date[2] = curD[2];
		date[3] = ',';
		date[4] = ' ';

		int temp = gc.get(Calendar.DAY_OF_MONTH);
		date[5] = (byte)((temp / 10) + (byte)'0');
		date[6] = (byte)((temp % 10) + (byte)'0');

		date[7] = ' ';

		String shortMonths[] = formatData.getShortMonths();
		
		// MONTH starts at 0, matching the getShortMonths index.
		byte[] cur = Convert.stringAToByteArr(shortMonths[gc.get(Calendar.MONTH)]);
		date[8] = cur[0];
		date[9] = cur[1];
		date[10] = cur[2];

		date[11] = ' ';

		// Four digits by repeated division, e.g. 1987 gives 1, then 987/100 = 9, then 87 gives 8
		// and 7.
		temp = gc.get(Calendar.YEAR);
		date[12] = (byte)((temp / 1000) + (byte)'0');
		temp %= 1000;
		date[13] = (byte)((temp / 100) + (byte)'0');
		temp %= 100;
		date[14] = (byte)((temp / 10) + (byte)'0');
		date[15] = (byte)((temp % 10) + (byte)'0');

		date[16] = ' ';

		temp = gc.get(Calendar.HOUR_OF_DAY);
		date[17] = (byte)((temp / 10) + (byte)'0');
		date[18] = (byte)((temp % 10) + (byte)'0');

		date[19] = ':';

		temp = gc.get(Calendar.MINUTE);
		date[20] = (byte)((temp / 10) + (byte)'0');
		date[21] = (byte)((temp % 10) + (byte)'0');

		date[22] = ':';

		temp = gc.get(Calendar.SECOND);
		date[23] = (byte)((temp / 10) + (byte)'0');
		date[24] = (byte)((temp % 10) + (byte)'0');

		date[25] = ' ';
		date[26] = (byte)'G';
		date[27] = (byte)'M';
		date[28] = (byte)'T';
		hash.clear();
		hash.put(millis, date);
		return date;
    }
}
