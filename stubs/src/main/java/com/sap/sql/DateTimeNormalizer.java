/*
 * Stand-in for the outside SQL layer's (com.sap.sql) normalization of the milliseconds of SQL
 * DATE and TIME values, in the default time zone: a date keeps only its day (midnight), a time
 * only its time of day (on 1970-01-01), as JDBC asks of java.sql.Date and java.sql.Time.
 */
package com.sap.sql;

import java.util.Calendar;

public class DateTimeNormalizer {

  public static long normalizeSqlDateMillies(long millis) {
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(millis);
    c.set(Calendar.HOUR_OF_DAY, 0);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    return c.getTimeInMillis();
  }

  public static long normalizeSqlTimeMillies(long millis) {
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(millis);
    c.set(1970, Calendar.JANUARY, 1);
    return c.getTimeInMillis();
  }
}
