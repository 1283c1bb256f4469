package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

/**
 * Converts calendars to and from the lexical forms of xs:date, xs:time and xs:dateTime.
 * The relative forms keep the calendar's own fields and give its offset from UTC ("Z" for none);
 * the canonical forms give the instant in UTC with "Z"; the local form gives the fields with no
 * zone, and the special time form just hh:mm:ss (for time types restricted to that pattern).
 * Parsing accepts what the schema types allow and gives a GregorianCalendar, in the zone of the
 * text or, when it names none, in the default zone.
 */
public class CalendarConverter {

  private static DatatypeFactory datatypeFactory;

  /** xs:date: yyyy-MM-dd and the offset. */
  public static String getDate(Calendar calendar) {
    StringBuffer buffer = new StringBuffer();
    appendDate(buffer, calendar);
    appendZone(buffer, calendar);
    return buffer.toString();
  }

  /** xs:time: hh:mm:ss.SSS and the offset. */
  public static String getTime(Calendar calendar) {
    StringBuffer buffer = new StringBuffer();
    appendTime(buffer, calendar, true);
    appendZone(buffer, calendar);
    return buffer.toString();
  }

  /** xs:time as hh:mm:ss, with no fraction and no zone. */
  public static String getTimeSpecial(Calendar calendar) {
    StringBuffer buffer = new StringBuffer();
    appendTime(buffer, calendar, false);
    return buffer.toString();
  }

  /** xs:dateTime in the calendar's fields, with its offset. */
  public static String getRelative(Calendar calendar) {
    StringBuffer buffer = new StringBuffer();
    appendDate(buffer, calendar);
    buffer.append('T');
    appendTime(buffer, calendar, true);
    appendZone(buffer, calendar);
    return buffer.toString();
  }

  /** xs:dateTime of the calendar's instant in UTC, ending in Z. */
  public static String getCanonical(Calendar calendar) {
    GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    utc.setTimeInMillis(calendar.getTimeInMillis());
    return getRelative(utc);
  }

  /** xs:dateTime of the instant of a java.util.Date (held in the calendar) in UTC, ending in Z. */
  public static String getDateCanonical(Calendar calendar) {
    return getCanonical(calendar);
  }

  /** xs:dateTime in the calendar's fields, with no zone. */
  public static String getLocalDateTime(Calendar calendar) {
    StringBuffer buffer = new StringBuffer();
    appendDate(buffer, calendar);
    buffer.append('T');
    appendTime(buffer, calendar, true);
    return buffer.toString();
  }

  public static Calendar parseDate(String value) {
    return parse(value, DatatypeConstants.DATE);
  }

  public static Calendar parseTime(String value) {
    return parse(value, DatatypeConstants.TIME);
  }

  public static Calendar parseDateTime(String value) {
    return parse(value, DatatypeConstants.DATETIME);
  }

  private static Calendar parse(String value, QName type) {
    XMLGregorianCalendar xml = factory().newXMLGregorianCalendar(value.trim());
    if (!type.equals(xml.getXMLSchemaType())) {
      throw new IllegalArgumentException("'" + value + "' is no " + type.getLocalPart() + ".");
    }
    return xml.toGregorianCalendar();
  }

  private static synchronized DatatypeFactory factory() {
    if (datatypeFactory == null) {
      try {
        datatypeFactory = DatatypeFactory.newInstance();
      } catch (DatatypeConfigurationException e) {
        throw new IllegalStateException(e.toString());
      }
    }
    return datatypeFactory;
  }

  private static void appendDate(StringBuffer buffer, Calendar calendar) {
    int year = calendar.get(Calendar.YEAR);
    if (calendar.get(Calendar.ERA) == GregorianCalendar.BC) {
      // years before the common era are negative (XML Schema 1.0 has no year 0: 1 BC is -0001)
      buffer.append('-');
    }
    append(buffer, year, 4);
    buffer.append('-');
    append(buffer, calendar.get(Calendar.MONTH) + 1, 2);
    buffer.append('-');
    append(buffer, calendar.get(Calendar.DAY_OF_MONTH), 2);
  }

  private static void appendTime(StringBuffer buffer, Calendar calendar, boolean millis) {
    append(buffer, calendar.get(Calendar.HOUR_OF_DAY), 2);
    buffer.append(':');
    append(buffer, calendar.get(Calendar.MINUTE), 2);
    buffer.append(':');
    append(buffer, calendar.get(Calendar.SECOND), 2);
    if (millis) {
      buffer.append('.');
      append(buffer, calendar.get(Calendar.MILLISECOND), 3);
    }
  }

  private static void appendZone(StringBuffer buffer, Calendar calendar) {
    int minutes = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000;
    if (minutes == 0) {
      buffer.append('Z');
      return;
    }
    buffer.append(minutes < 0 ? '-' : '+');
    minutes = Math.abs(minutes);
    append(buffer, minutes / 60, 2);
    buffer.append(':');
    append(buffer, minutes % 60, 2);
  }

  private static void append(StringBuffer buffer, int value, int digits) {
    String s = String.valueOf(value);
    for (int i = s.length(); i < digits; i++) {
      buffer.append('0');
    }
    buffer.append(s);
  }

}
