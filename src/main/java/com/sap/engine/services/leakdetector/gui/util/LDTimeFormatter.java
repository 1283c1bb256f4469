/*
 * Formats a millisecond timestamp as a fixed-width HH:mm:ss.SSS time of day in the JVM's default
 * zone, which is read once at class load; the date is dropped.
 */
package com.sap.engine.services.leakdetector.gui.util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class LDTimeFormatter {

  private static final TimeZone ZONE = TimeZone.getDefault();

  private LDTimeFormatter() {}

  public static String format(long timeMilliseconds) {
    Calendar calendar = Calendar.getInstance(ZONE, Locale.US);
    calendar.setTime(new Date(timeMilliseconds));

    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);
    int second = calendar.get(Calendar.SECOND);
    int millis = calendar.get(Calendar.MILLISECOND);

    // Each field is zero-padded by hand, so hour 9, minute 5, second 7 and millis 42 give
    // 09:05:07.042, with millis split as 42/100=0, 42/10%10=4, 42%10=2.
    char[] s = new char[12];
    s[0] = (char) ('0' + hour / 10);
    s[1] = (char) ('0' + hour % 10);
    s[2] = ':';
    s[3] = (char) ('0' + minute / 10);
    s[4] = (char) ('0' + minute % 10);
    s[5] = ':';
    s[6] = (char) ('0' + second / 10);
    s[7] = (char) ('0' + second % 10);
    s[8] = '.';
    s[9] = (char) ('0' + millis / 100);
    s[10] = (char) ('0' + millis / 10 % 10);
    s[11] = (char) ('0' + millis % 10);
    return new String(s);
  }

}
