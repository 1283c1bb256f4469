package com.sap.aii.proxy.framework.core;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * This class provides utility functionality for the XML proxy framework.  
 */
public final class XmlUtils
{
  private final static TimeZone timeZoneThis = TimeZone.getDefault();
  private final static TimeZone timeZoneUTC = TimeZone.getTimeZone("UTC");
  private final static Calendar calendar = Calendar.getInstance();
  private final static Calendar calendarUTC = Calendar.getInstance(timeZoneUTC);

  private static String timeZoneOffsetString = null;

  /*
   * A static block used to initialize static members.
   */
  static 
  {
    /*
     * Get a string representation of the time zone offset.
     */
    long timeZoneOffsetInMSec = calendar.get(calendar.ZONE_OFFSET) + calendar.get(calendar.DST_OFFSET);
    // The static block renders the JVM's zone plus DST offset, as of class load, in ISO form. For
    // example, UTC+1 with no DST gives "+01:00", and zero gives "Z". It is computed once and never
    // refreshed.
    Time timeZoneOffset = new Time(Math.abs(timeZoneOffsetInMSec));
    SimpleDateFormat timeZoneOffsetFormat = timeZoneOffsetInMSec >= 0 ?
      new SimpleDateFormat("+HH:mm") : 
      new SimpleDateFormat("-HH:mm");
    // The offset is formatted as a UTC wall time, so 3,600,000 ms prints as 01:00 rather than
    // being shifted by the local zone.
    timeZoneOffsetFormat.setTimeZone(timeZoneUTC);
    timeZoneOffsetString = timeZoneOffsetInMSec == 0 ? "Z" : timeZoneOffsetFormat.format(timeZoneOffset);
  }

  /**
   * Return true if the given value (an object) is a Java type. Return false otherwise.
   *
   * @param value A value for checking the given value against one of the known
   * Java type object.
   * @return true if the given value is a Java type; false otherwise.
   */
  public static final boolean isJavaType(Object value) { return value != null && isJavaType(value.getClass()); }

  /**
   * Return true if the given value (a Java class) is a Java type. Return false otherwise.
   *
   * @param value A Java class for checking if it is a Java type.
   * @return true if the given value is a Java type; false otherwise.
   */
  public static final boolean isJavaType(Class value)
  {
    // Primitives and all arrays count as Java types, whatever their component type. Other classes
    // are matched by name.
    return value != null && (
      value.isPrimitive()            ||
      value.isArray()                ||
      isJavaType(value.getName())
    );
  }

  /**
   * Return true if the given value (a Java class name) is a Java type. Return false otherwise.
   *
   * @param value A Java class name for checking if it is a Java type.
   * @return true if the given value is a Java type; false otherwise.
   */
  public static final boolean isJavaType(String value)
  {
    if (value == null) return false;
    // Both the qualified and the simple names are accepted. "Date" and "Time" here refer to the
    // java.sql types.
    return value.equals("java.lang.String")       ||
           value.equals("String")                 ||
           value.equals("java.lang.Integer")      ||
           value.equals("Integer")                ||
           value.equals("java.lang.Long")         ||
           value.equals("Long")                   ||
           value.equals("java.lang.Short")        ||
           value.equals("Short")                  ||
           value.equals("java.lang.Float")        ||
           value.equals("Float")                  ||
           value.equals("java.lang.Double")       ||
           value.equals("Double")                 ||
           value.equals("java.lang.Byte")         ||
           value.equals("Byte")                   ||
           value.equals("java.lang.Boolean")      ||
           value.equals("Boolean")                ||
           value.equals("java.math.BigDecimal")   ||
           value.equals("BigDecimal")             ||
           value.equals("java.math.BigInteger")   ||
           value.equals("BigInteger")             ||
           value.equals("java.util.Calendar")     ||
           value.equals("Calendar")               ||
           value.equals("java.sql.Date")          ||
           value.equals("Date")                   ||
           value.equals("java.sql.Time")          ||
           value.equals("Time")                   ||
           value.equals("java.lang.Object")       ||
           value.equals("Object")                 ||
           value.equals("boolean")                ||
           value.equals("byte")                   ||
           value.equals("int")                    ||
           value.equals("long")                   ||
           value.equals("short")                  ||
           value.equals("float")                  ||
           value.equals("double");
  }

  /**
   * Return true if the given value (a Java class) belongs to the 
   * EnumerationType type hierarchy. Return false otherwise.
   *
   * @param value A Java class for checking if it belongs to the EnumerationType
   * type hierarchy.
   * @return true if the given value belongs to the EnumerationType type hierarchy;
   * false otherwise.
   */
  final static boolean isEnumerationType(Class value)
  {
    boolean enumerationType = false;

    if (value != null)
    {
      try
      {
        // The class is looked up by name on every call. Any lookup failure is wrapped in
        // XmlProxyRuntimeException.
        enumerationType = Class.forName("com.sap.aii.proxy.framework.core.EnumerationType").isAssignableFrom(value);
      }
      catch (Exception ex)
      {
        throw new XmlProxyRuntimeException("Error checking c against EnumerationType", ex);
      }
    }

    return enumerationType;
  }

  /**
   * Return true if the given value (an object) belongs to the
   * EnumerationType type hierarchy. Return false othwerwise.
   *
   * @param value An object instance for checking if it belongs
   * to the EnumerationType type hierarchy.
   * @return true if the given value belongs to the EnumerationType
   * type hierarchy; false otherwise.
   */
  public final static boolean isEnumerationType(Object value)
  {
    return value != null && isEnumerationType(value.getClass());
  }

  /**
   * Return true if the given value (a Java class name) belongs
   * to the EnumeationType type hierarchy. Return false otherwise.
   *
   * @param value A Java class name for checking if it belongs to
   * the EnumerationType type hierarchy
   * @return true if the given value belongs to the EnumerationType
   * type hierarchy; false otherwise.
   */
  public final static boolean isEnumerationType(String value)
  {
    if (value == null) return false;
    try
    {
      // Class names that cannot be loaded are treated as non-enumeration types rather than errors.
      Class jClass = Class.forName(value);
      return isEnumerationType(jClass);
    }
    catch (Exception ex)
    {
    }

    return false;
  }

  /**
   * Return a Java class instance this method is being called for. Set the
   * value in the class instance to the value given as an input parameter.
   * A Java class could be one of the following: java.lang.String, java.lang.Integer,
   * java.lang.Byte, java.lang.Short, java.lang.Long, java.lang.Float,
   * java.lang.Boolean, java.math.BigInteger, java.math.BigDecimal, java.util.Calendar,
   * java.sql.Date, or java.sql.Time. 
   *
   * @param sClass A Java class this method is being called for to return an instance of.
   * this method is being called for.
   * @param value The value set in the Java class for which this method is being called.
   * @param props Properties of this element. The properties include the name of the
   * element, restrictions that apply for the element, and the element type. If this
   * value is null, no restrictions are checked and date and time values are not
   * converted.
   * @return An instance of a Java class depending on the <tt>sClass</tt>
   * input parameter.
   */
  final static Object getInstance(Class sClass, String value, XsdlProperties props)
  {
    /*
     * Return null for a null input type.
     */
    if (sClass == null) return null;

    /*
     * Create instance of Java class depending on the class name and set the value.
     */
    Object object = null;
    // Each Class field is loaded on first use and then reused. The chain returns at the first
    // match, and a null value gives that type's zero or empty default.
    if (sClass.equals(stringClass == null ? stringClass = loadClass("java.lang.String"): stringClass))
      object = value == null ? new String() : String.valueOf(value);
    else if (sClass.equals(integerClass == null ? integerClass = loadClass("java.lang.Integer") : integerClass))
      object = value == null ? new Integer(0) : Integer.valueOf(value);
    else if (sClass.equals(byteClass == null ? byteClass = loadClass("java.lang.Byte") : byteClass))
      object = value == null ? new Byte((byte)0) : Byte.valueOf(value);
    else if (sClass.equals(shortClass == null ? shortClass = loadClass("java.lang.Short") : shortClass))
      object = value == null ? new Short((short)0) : Short.valueOf(value);
    else if (sClass.equals(longClass == null ? longClass = loadClass("java.lang.Long") : longClass))
      object = value == null ? new Long(0) : Long.valueOf(value);
    else if (sClass.equals(floatClass == null ? floatClass = loadClass("java.lang.Float") : floatClass))
      object = value == null ? new Float(0) : Float.valueOf(value);
    else if (sClass.equals(doubleClass == null ? doubleClass = loadClass("java.lang.Double") : doubleClass))
      object = value == null ? new Double(0) : Double.valueOf(value);
    else if (sClass.equals(booleanClass == null ? booleanClass = loadClass("java.lang.Boolean") : booleanClass))
      object = value == null ? new Boolean(false) : Boolean.valueOf(value);
    else if (sClass.equals(bigIntegerClass == null ? bigIntegerClass = loadClass("java.math.BigInteger") : bigIntegerClass))
      object = new BigInteger(value == null ? "0" : value);
    else if (sClass.equals(bigDecimalClass == null ? bigDecimalClass = loadClass("java.math.BigDecimal") : bigDecimalClass))
      object = new BigDecimal(value == null ? "0" : value);
    // Only the scalar types above produce a non-null object here. Calendar, SQL date/time and
    // String[] fall through to the branches below.
    if (object != null)
    {
      if (props != null)
      {
        /*
         * Check if the value is allowed as specified by the enumeration.
         */
        XsdlTypeRestrictions restrictions = props.getRestrictions();
        if (restrictions != null)
        {
          Set enumeration = restrictions.getEnumeration();
          // Enumeration is checked against the raw input string, not the converted object. An
          // empty set means no restriction.
          if (enumeration != null && !enumeration.isEmpty() && !enumeration.contains(value))
            throw EnumerationType.createIllegalArgumentException(props.getName(), value);

          /*
           * Set the correct scale after getting the input from the stream.
           * The scale is obtained from the xsdl type restrictions for
           * the fractionDigits property.
           */
          if (sClass.equals(bigDecimalClass == null ? bigDecimalClass = loadClass("java.math.BigDecimal") : bigDecimalClass))
          {
            BigInteger scale = restrictions.getFractionDigits();
            // Applies fractionDigits as the scale. setScale without a rounding mode throws
            // ArithmeticException if digits would be lost, for example 1.25 with scale 1.
            if (scale != null) object = ((BigDecimal)object).setScale(scale.intValue());
          }
        }
      }

      return object;
    }
    if (sClass.equals(calendarClass == null ? calendarClass = loadClass("java.util.Calendar") : calendarClass))
    {
      SimpleDateFormat dateFormat = null;
      String xmlType = null;
      if (props != null)
      {
        /*
         * As date and time are mapped to Calendar in Java,
         * XML schema attribute needs to be checked to find out
         * the date, dateTime or time portions of a Calendar element.
         */
        xmlType = props.getXmlType();
        if (xmlType != null) dateFormat = getDateFormat(xmlType);
      }
      if (dateFormat != null)
      {
        // For a null value, the default is "00:00:00" for time-like types and "0000-00-00"
        // otherwise.
        if (value == null) value = xmlType != null && xmlType.endsWith("ime") ? "00:00:00" : "0000-00-00";

        /*
         * See if the zone offset is specified in the input.
         */
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        int timeZoneOffsetInMSec = 0;
        int end = value.length();
        // A trailing 'Z', or a "+hh:mm" or "-hh:mm" suffix, marks an explicit zone. The checks on
        // end guard the charAt calls against short values. The suffix is stripped before the main
        // pattern parses the rest.
        if ((end >= 1 && value.charAt(end - 1) == 'Z') ||
            (end >= 3 && value.charAt(end - 3) == ':' && 
             end >= 6 && (value.charAt(end - 6) == '+' || value.charAt(end - 6) == '-')))
        {
          if (value.charAt(end - 1) == 'Z') value = value.substring(0, end - 1);
          else
          {
            boolean positiveValue = value.charAt(end - 6) == '+';

            /*
             * Create a date format for time zone offset. 
             */
            SimpleDateFormat timeZoneOffsetFormat = new SimpleDateFormat("HH:mm");
            timeZoneOffsetFormat.setTimeZone(timeZoneUTC);

            Date timeZoneOffset = null;
            // Parses only the five characters after the sign, so "+05:30" is read as "05:30". The
            // sign itself was captured in positiveValue.
            try { timeZoneOffset = timeZoneOffsetFormat.parse(value.substring(end - 5)); } 
            catch (ParseException pex) 
            {
              // For RFC-typed elements, an unparsable offset does not raise an error. The raw
              // input string is returned instead of a Calendar, so callers must allow a String
              // result here.
              if (xmlType != null && xmlType.indexOf("urn:sap-com:document:sap:rfc:functions") >= 0) return value;
              String actualFormat = value.substring(end - 5);
              String expectedFormat = new StringBuffer()
                .append(timeZoneOffsetFormat.toPattern())
                .append(" for offset")
                .toString();
              if (xmlType != null)
              {
                if (xmlType.indexOf("dateTime") >= 0)
                  throw new DateTimeAccessException(DateTimeAccessException.createMsg_IS_INCOMPATIBLE_DATETIME(actualFormat, expectedFormat), value);
                else if (xmlType.indexOf("date") >= 0)
                  throw new DateTimeAccessException(DateTimeAccessException.createMsg_IS_INCOMPATIBLE_DATE(actualFormat, expectedFormat), value);
                else if (xmlType.indexOf("time") >= 0)
                  throw new DateTimeAccessException(DateTimeAccessException.createMsg_IS_INCOMPATIBLE_TIME(actualFormat, expectedFormat), value);
              }
              throw new DataAccessException(DataAccessException.createMsg_UNKNOWN_DATE_OR_TIME_FORMAT(actualFormat, expectedFormat));
            }
            synchronized (calendarUTC)
            {
            calendarUTC.setTime(timeZoneOffset);
            // Converts the parsed HH:mm offset into milliseconds. For example, "+05:30" parses to
            // 05:30 UTC, which gives (30 + 60 * 5) * 60000 = 19,800,000 ms. The sign is applied on
            // the next line.
            timeZoneOffsetInMSec = (calendarUTC.get(Calendar.MINUTE) + (60 * calendarUTC.get(Calendar.HOUR_OF_DAY))) * 60000;
            }
            if (!positiveValue) timeZoneOffsetInMSec = -timeZoneOffsetInMSec;
            value = value.substring(0, end - 6);
          }

          /*
           * Set the time zone of the date format to the
           * time zone offset that was specified in the input.
           */
          if (xmlType != null && xmlType.endsWith("ime"))
          {
            /*
             * Expected format is Time.
             */
            timeZone.setRawOffset(timeZoneOffsetInMSec);
            dateFormat.setTimeZone(timeZone);
          }
        }

        ParsePosition datePosition = new ParsePosition(0);
        // Parses with a ParsePosition rather than throwing. It stops before any fractional
        // seconds, and the index left in datePosition is where getMSecs resumes.
        Date date = dateFormat.parse(value, datePosition);
        if (date == null)
        {
          // For RFC-typed elements, an unparsable value is returned as the raw String rather than
          // raising an error.
          if (xmlType != null && xmlType.indexOf("urn:sap-com:document:sap:rfc:functions") >= 0) return value;
          String expectedFormat = dateFormat.toPattern();
          if (xmlType != null)
          {
            if (xmlType.indexOf("dateTime") >= 0)
              throw new DateTimeAccessException(DateTimeAccessException.createMsg_IS_INCOMPATIBLE_DATETIME(value, expectedFormat), value);
            else if (xmlType.indexOf("date") >= 0)
              throw new DateTimeAccessException(DateTimeAccessException.createMsg_IS_INCOMPATIBLE_DATE(value, expectedFormat), value);
            else if (xmlType.indexOf("time") >= 0)
              throw new DateTimeAccessException(DateTimeAccessException.createMsg_IS_INCOMPATIBLE_TIME(value, expectedFormat), value);
          }
          throw new DataAccessException(DataAccessException.createMsg_UNKNOWN_DATE_OR_TIME_FORMAT(value, expectedFormat));
        }

        /*
         * Parse any fractions of a second following the parsed value.
         */
        int msec = getMSecs(value, datePosition);

        // The result carries the UTC zone object, which was given the input offset above only for
        // time types.
        Calendar result = Calendar.getInstance(timeZone);
        result.setTime(date); 
        // Fractions are set after setTime. A value without fractions keeps the millisecond field
        // from the parsed Date.
        if (msec != 0) result.set(Calendar.MILLISECOND, msec);

        /*
         * Force the calendar to recompute its time from the fields set above.
         */
        result.getTime();
        return result;
      }
    }
    if (sClass.equals(sqlDateClass == null ? sqlDateClass = loadClass("java.sql.Date") : sqlDateClass) ||
        sClass.equals(sqlTimeClass == null ? sqlTimeClass = loadClass("java.sql.Time") : sqlTimeClass))
    {
      SimpleDateFormat dateFormat = null;
      String xmlType = null;
      if (props != null)
      {
        xmlType = props.getXmlType();
        if (xmlType != null) dateFormat = getDateFormat(xmlType);
      }
      if (dateFormat != null)
      {
        /*
         * A duration is parsed as a date whose fields hold the components
         * of the duration; a negative duration starts with '-'.
         */
        if (sClass.equals(sqlDateClass == null ? sqlDateClass = loadClass("java.sql.Date") : sqlDateClass) &&
            xmlType != null && xmlType.indexOf("duration") > 0)
        {
          if (value == null) value = "P0Y0M0DT0H0M0S";
          // The negative-duration format is created fresh each time. The positive case reuses the
          // shared cached duration format.
          SimpleDateFormat durationFormat = value.startsWith("-") ?
            new SimpleDateFormat("'-P'yyyy'Y'MM'M'dd'DT'HH'H'mm'M'ss.SSS'S'") :
            dateFormat;
          durationFormat.setTimeZone(timeZoneUTC);
          Date result = null;
          try { result = durationFormat.parse(value); }
          catch (ParseException pex) 
          {
            String expectedFormat = new StringBuffer()
              .append(durationFormat.toPattern())
              .append(" for duration")
              .toString();
            if (xmlType != null)
            {
              if (xmlType.indexOf("dateTime") >= 0)
                throw new DateTimeAccessException(DateTimeAccessException.createMsg_IS_INCOMPATIBLE_DATETIME(value, expectedFormat), value);
              else if (xmlType.indexOf("date") >= 0)
                throw new DateTimeAccessException(DateTimeAccessException.createMsg_IS_INCOMPATIBLE_DATE(value, expectedFormat), value);
              else if (xmlType.indexOf("time") >= 0)
                throw new DateTimeAccessException(DateTimeAccessException.createMsg_IS_INCOMPATIBLE_TIME(value, expectedFormat), value);
            }
            throw new DataAccessException(DataAccessException.createMsg_UNKNOWN_DATE_OR_TIME_FORMAT(value, expectedFormat));
          }
          // The duration fields are parsed in UTC, so the resulting millisecond count holds the
          // duration components as a UTC date.
          return new java.sql.Date(result.getTime());
        }

        if (value == null)
        {
          // For a null value, the default is "0000-00-00" for java.sql.Date and "00:00:00" for
          // Time.
          value = sClass.equals(sqlDateClass == null ? sqlDateClass = loadClass("java.sql.Date") : sqlDateClass)
            ? "0000-00-00" : "00:00:00";
        }

        /*
         * See if the zone offset is specified in the input.
         */
        int timeZoneOffsetInMSec = 0;
        int end = value.length();
        // A trailing 'Z', or a "+hh:mm" or "-hh:mm" suffix, marks an explicit zone. The checks on
        // end guard the charAt calls against short values. The suffix is stripped before the main
        // pattern parses the rest.
        if ((end >= 1 && value.charAt(end - 1) == 'Z') ||
            (end >= 3 && value.charAt(end - 3) == ':' && 
             end >= 6 && (value.charAt(end - 6) == '+' || value.charAt(end - 6) == '-')))
        {
          if (value.charAt(end - 1) == 'Z') value = value.substring(0, end - 1);
          else
          {
            boolean positiveValue = value.charAt(end - 6) == '+';

            /*
             * Create a date format for time zone offset. 
             */
            SimpleDateFormat timeZoneOffsetFormat = new SimpleDateFormat("HH:mm");
            timeZoneOffsetFormat.setTimeZone(timeZoneUTC);

            Date timeZoneOffset = null;
            try { timeZoneOffset = timeZoneOffsetFormat.parse(value.substring(end - 5)); } 
            catch (ParseException pex) 
            {
              // For RFC-typed elements, an unparsable offset returns the raw String instead of a
              // Date or Time.
              if (xmlType != null && xmlType.indexOf("urn:sap-com:document:sap:rfc:functions") >= 0) return value;
              String actualFormat = value.substring(end - 5);
              String expectedFormat = new StringBuffer()
                .append(timeZoneOffsetFormat.toPattern())
                .append(" for offset")
                .toString();
              if (xmlType != null)
              {
                if (xmlType.indexOf("dateTime") >= 0)
                  throw new DateTimeAccessException(DateTimeAccessException.createMsg_IS_INCOMPATIBLE_DATETIME(actualFormat, expectedFormat), value);
                else if (xmlType.indexOf("date") >= 0)
                  throw new DateTimeAccessException(DateTimeAccessException.createMsg_IS_INCOMPATIBLE_DATE(actualFormat, expectedFormat), value);
                else if (xmlType.indexOf("time") >= 0)
                  throw new DateTimeAccessException(DateTimeAccessException.createMsg_IS_INCOMPATIBLE_TIME(actualFormat, expectedFormat), value);
              }
              throw new DataAccessException(DataAccessException.createMsg_UNKNOWN_DATE_OR_TIME_FORMAT(actualFormat, expectedFormat));
            }
            synchronized (calendarUTC)
            {
            calendarUTC.setTime(timeZoneOffset);
            // Converts the parsed HH:mm offset into milliseconds. For example, "-02:00" gives 120
            // * 60000 = 7,200,000, which the next line negates to -7,200,000.
            timeZoneOffsetInMSec = (calendarUTC.get(Calendar.MINUTE) + (60 * calendarUTC.get(Calendar.HOUR_OF_DAY))) * 60000;
            }
            if (!positiveValue) timeZoneOffsetInMSec = -timeZoneOffsetInMSec;
            value = value.substring(0, end - 6);
          }

          /*
           * Set the time zone of the date format to the
           * time zone offset that was specified in the input.
           */
          if (sClass.equals(sqlTimeClass == null ? sqlTimeClass = loadClass("java.sql.Time") : sqlTimeClass) ||
              (xmlType != null && xmlType.indexOf("dateTime") > 0))
          {
            TimeZone timeZone = TimeZone.getDefault();
            timeZone.setRawOffset(timeZoneOffsetInMSec);
            dateFormat.setTimeZone(timeZone);
          }
        }

        ParsePosition datePosition = new ParsePosition(0);
        Date date = dateFormat.parse(value, datePosition);
        if (date == null)
        {
          // For RFC-typed elements, an unparsable value returns the raw String instead of a Date
          // or Time.
          if (xmlType != null && xmlType.indexOf("urn:sap-com:document:sap:rfc:functions") >= 0) return value;
          String expectedFormat = dateFormat.toPattern();
          if (xmlType != null)
          {
            if (xmlType.indexOf("dateTime") >= 0)
              throw new DateTimeAccessException(DateTimeAccessException.createMsg_IS_INCOMPATIBLE_DATETIME(value, expectedFormat), value);
            else if (xmlType.indexOf("date") >= 0)
              throw new DateTimeAccessException(DateTimeAccessException.createMsg_IS_INCOMPATIBLE_DATE(value, expectedFormat), value);
            else if (xmlType.indexOf("time") >= 0)
              throw new DateTimeAccessException(DateTimeAccessException.createMsg_IS_INCOMPATIBLE_TIME(value, expectedFormat), value);
          }
          throw new DataAccessException(DataAccessException.createMsg_UNKNOWN_DATE_OR_TIME_FORMAT(value, expectedFormat));
        }

        /*
         * Add any fractions of a second following the parsed value.
         */
        long time = getTimeWithMSec(date.getTime(), value, datePosition);
        // Returns the same millisecond value wrapped in the requested SQL type.
        return sClass.equals(sqlDateClass == null ? sqlDateClass = loadClass("java.sql.Date") : sqlDateClass)
          ? new java.sql.Date(time) : new Time(time);
      }
      return null;
    }
    // A String[] maps to a space-separated list. A null value yields an empty array, and runs of
    // spaces produce no empty tokens.
    if (sClass.equals(stringArrayClass == null ? stringArrayClass = loadClass("[Ljava.lang.String;") : stringArrayClass))
    {
      Vector textVector = new Vector();
      if (value != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(value, " ");
        while (tokenizer.hasMoreTokens())
        {
          String text = tokenizer.nextToken();
          textVector.add(text);
        }
      }
      String[] text = new String[textVector.size()];
      return textVector.toArray(text);
    }
    return null;
  }

  /**
   * Return a string representation for the java class this method is being
   * called for. A Java type could be one of the following: java.lang.String,
   * java.lang.Integer, java.lang.Byte, java.lang.Short, java.lang.Long,
   * java.lang.Float, java.lang.Boolean, java.math.BigInteger, java.math.BigDecimal,
   * java.util.Calendar, or java.sql.Date, or java.sql.Time. 
   *
   * @param value Instance of a Java class for which a string representation is
   * returned.
   * @param props Properties of this element. The properties include the name of the
   * element, restrictions that apply for the element, and the element type. If this
   * value is null, no restrictions are checked and date and time values are not
   * converted.
   * @return The string representation for a Java class. If the input value is
   * not a Java class, return null.
   */
  final static String valueAsString(Object value, XsdlProperties props)
  {
    /*
     * Return null for a null input type.
     */
    if (value == null) return null;

    /*
     * Return a String for the type.
     */
    String text = null;
    if (value instanceof String || 
      value instanceof Integer || value instanceof Byte || value instanceof Short ||
      value instanceof Long || value instanceof Float || value instanceof Double ||
      value instanceof Boolean ||
      value instanceof BigInteger || value instanceof BigDecimal)
      text = value.toString();
    if (text != null)
    {
      if (props != null)
      {
        /*
         * Check if the value is allowed as specified by the enumeration.
         */
        XsdlTypeRestrictions restrictions = props.getRestrictions();
        if (restrictions != null)
        {
          Set enumeration = restrictions.getEnumeration();
          // Enumeration is checked against the toString text, before any scale change below.
          if (enumeration != null && !enumeration.isEmpty() && !enumeration.contains(text))
            throw EnumerationType.createIllegalArgumentException(props.getName(), text);

          /*
           * Set the scale of a BigDecimal value as given by the
           * fractionDigits restriction.
           */
          if (!(value instanceof String) && value instanceof BigDecimal)
          {
            BigInteger scale = restrictions.getFractionDigits();
            if (scale != null)
            {
              // Rescaling changes the text: 1.5 with fractionDigits 2 becomes "1.50". setScale
              // throws ArithmeticException if digits would be dropped.
              value = ((BigDecimal)value).setScale(scale.intValue());
              text = value.toString();
            }
          }
        }
      }

      /*
       * Return text value.
       */
      return text;
    }
    if (value instanceof Calendar)
    {
      SimpleDateFormat dateFormat = null;
      String xmlType = null;
      if (props != null)
      {
        /*
         * As date and time are mapped to Calendar in Java,
         * XML schema attribute needs to be checked to find out
         * the date, dateTime or time portions of a Calendar element.
         */
        xmlType = props.getXmlType();
        if (xmlType != null) dateFormat = getDateFormat(xmlType);
      }
      if (dateFormat != null)
      {
        Date date = ((Calendar)value).getTime();
        // Time-like Calendar values get fractional digits only when needed. The zone suffix is
        // always the JVM zone offset computed at class load, whatever zone the Calendar holds.
        if (xmlType != null && xmlType.endsWith("ime"))
        {
          /*
           * Include fractions of a second if present and append
           * the local time zone offset.
           */
          dateFormat = getDateFormatWithMSec(dateFormat, xmlType, date);
          StringBuffer value1 = new StringBuffer()
            .append(dateFormat.format(date))
            .append(timeZoneOffsetString);
          return value1.toString();
        }
        else return dateFormat.format(date);
      }
      return null;
    }

    /*
     * Format java.sql.Date and java.sql.Time according to the XML schema
     * type mapped to the objects of type Date or Time.
     */
    if (value instanceof java.sql.Date || value instanceof Time)
    {
      SimpleDateFormat dateFormat = null;
      String xmlType = null;
      if (props != null)
      {
        xmlType = props.getXmlType();
        if (xmlType != null) dateFormat = getDateFormat(xmlType);
      }
      if (dateFormat != null)
      {
        // Time values and dateTime types get optional fractions and the class-load zone suffix.
        // Pure dates are formatted with no suffix.
        if (value instanceof Time || (xmlType != null && xmlType.indexOf("dateTime") > 0))
        {
          dateFormat = getDateFormatWithMSec(dateFormat, xmlType, (Date)value);
          StringBuffer value1 = new StringBuffer()
            .append(dateFormat.format((Date)value))
            .append(timeZoneOffsetString);
          return value1.toString();
        }
        else if (xmlType != null && xmlType.indexOf("duration") > 0)
        {
          // The sign of the millisecond value selects the "-P" pattern for negative durations. The
          // long value is used as is.
          long milliseconds = ((java.sql.Date)value).getTime();
          SimpleDateFormat durationFormat = milliseconds >= 0 ?
            dateFormat :
            new SimpleDateFormat("'-P'yyyy'Y'MM'M'dd'DT'HH'H'mm'M'ss.SSS'S'");
          durationFormat.setTimeZone(timeZoneUTC);
          text = durationFormat.format(value);
          return text;
        }
        else return dateFormat.format((Date)value);
      }
      return null;
    }
    // Joins the array with single spaces. An empty array gives "".
    if (value instanceof String [])
    {
      StringBuffer stringBuffer = new StringBuffer();
      for (int i = 0; i < ((String [])value).length; i++)
      {
        if (stringBuffer.length() > 0) stringBuffer.append(' ');
        stringBuffer.append(((String [])value)[i]);
      }
      return new String(stringBuffer);
    }

    return null;
  }

  /*
   * Cache for storing date format objects. Once a simple date
   * format object is created for a given pattern, the object
   * is kept in these fields to avoid unnecessary work to re-create
   * it.
   */
  private static SimpleDateFormat timeFormat = null;
  private static SimpleDateFormat dateTimeFormat = null;
  private static SimpleDateFormat dateFormat = null;
  private static SimpleDateFormat gDayFormat = null;
  private static SimpleDateFormat gMonthDayFormat = null;
  private static SimpleDateFormat gMonthFormat = null;
  private static SimpleDateFormat gYearMonthFormat = null;
  private static SimpleDateFormat gYearFormat = null;
  private static SimpleDateFormat durationFormat = null;
  private static Object lock = new Object();

  /*
   * This method is thread safe.
   */
  private static SimpleDateFormat getDateFormat(String xmlType)
  {
    /*
     * Check for null schema attributes.
     */
    if (xmlType == null) return null;

    /*
     * Return a format for the Java type that this
     * method is being called for.
     */
    if (xmlType.indexOf("time") >= 0)
    {
      /*
       * synchronize the access to protect against setting the format
       * from multiple threads.
       */
      synchronized(lock)
      {
        // The time and dateTime formats reset their pattern and zone on every call.
        // getDateFormatWithMSec and the parsing code change only the copies they are given. The
        // lock covers this reset and the copy handed to the caller.
        if (timeFormat == null) timeFormat = new SimpleDateFormat("HH:mm:ss");
        else timeFormat.applyPattern("HH:mm:ss");
        timeFormat.setTimeZone(timeZoneThis);
        return (SimpleDateFormat) timeFormat.clone();
      }
    }
    else if (xmlType.indexOf("dateTime") >= 0)
    {
      synchronized(lock)
      {
        if (dateTimeFormat == null) dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        else dateTimeFormat.applyPattern("yyyy-MM-dd'T'HH:mm:ss");
        dateTimeFormat.setTimeZone(timeZoneThis);
        return (SimpleDateFormat) dateTimeFormat.clone();
      }
    }
    else if (xmlType.indexOf("date") >= 0)
    {
      synchronized(lock)
      {
        // The date and g* formats are created once and returned as is. Their pattern and zone are
        // never reset here.
        if (dateFormat == null) dateFormat = new SimpleDateFormat("yyyy-MM-dd");
      }
      return dateFormat;
    }
    else if (xmlType.indexOf("gDay") >= 0)
    {
      synchronized(lock)
      {
        if (gDayFormat == null) gDayFormat = new SimpleDateFormat("---dd");
      }
      return gDayFormat;
    }
    else if (xmlType.indexOf("gMonthDay") >= 0)
    {
      synchronized(lock)
      {
        if (gMonthDayFormat == null) gMonthDayFormat = new SimpleDateFormat("--MM-dd");
      }
      return gMonthDayFormat;
    }
    else if (xmlType.indexOf("gMonth") >= 0)
    {
      synchronized(lock)
      {
        if (gMonthFormat == null) gMonthFormat = new SimpleDateFormat("--MM--");
      }
      return gMonthFormat;
    }
    else if (xmlType.indexOf("gYearMonth") >= 0)
    {
      synchronized(lock)
      {
        if (gYearMonthFormat == null) gYearMonthFormat = new SimpleDateFormat("yyyy-MM");
      }
      return gYearMonthFormat;
    }
    else if (xmlType.indexOf("gYear") >= 0)
    {
      synchronized(lock)
      {
        if (gYearFormat == null) gYearFormat = new SimpleDateFormat("yyyy");
      }
      return gYearFormat;
    }
    else if (xmlType.indexOf("duration") >= 0)
    {
      synchronized(lock)
      {
        if (durationFormat == null)
        {
          // The duration fields are formatted in UTC so that the components are not shifted by the
          // local zone.
          durationFormat = new SimpleDateFormat("'P'yyyy'Y'MM'M'dd'DT'HH'H'mm'M'ss.SSS'S'");
          durationFormat.setTimeZone(timeZoneUTC);
        }
      }
      return durationFormat;
    }
    return null;
  }

  /*
   * This method is used in figuring out whether the date format or time
   * format actually includes fractions of seconds in the value string.
   *
   * The method is called only after the date or time are already determined
   * to be parsable. In other words, this method will be called only after
   * other methods verify that the input string would be parsable as Date or
   * Time.
   */
  private static int getMSecs(String date, ParsePosition datePosition)
  {
    /*
     * Handle fractions of seconds if any.
     */
    int msec = 0;
    // Reads the digits after a '.' at the parse position as a decimal fraction in milliseconds.
    // For example, ".25" gives 2 * 100 + 5 * 10 = 250. The multiplier reaches 0 after three
    // digits, so further digits add nothing. Any non-digit throws NumberFormatException.
    int length = date == null ? 0 : date.length();
    int start = datePosition == null ? 0 : datePosition.getIndex();
    if (start < length && date != null && date.charAt(start) == '.')
    {
      start++;
      int multiplier = 100;
      while (start < length)
      {
        int value = Integer.parseInt(date.substring(start, start + 1));
        msec += value * multiplier;
        multiplier /= 10;
        start++;
      }
      return msec;
    }

    return msec;
  }

  /*
   * This method adds the fractions of seconds following the parse
   * position in the value string to the given time.
   */
  private static long getTimeWithMSec(long time, String date, ParsePosition datePosition)
  {
    /*
     * Handle fractions of seconds if any.
     */
    int length = date == null ? 0 : date.length();
    // Works the same as getMSecs, but adds the fraction to the given time. For example, ".5" adds
    // 500 ms.
    int start = datePosition == null ? 0 : datePosition.getIndex();
    if (start < length && date != null && date.charAt(start) == '.')
    {
        start++;
      long multiplier = 100;
      while (start < length)
      {
        long value = Long.parseLong(date.substring(start, start + 1));
        time += value * multiplier;
        multiplier /= 10;
        start++;
      }
      return time;
    }

    return time;
  }

  /*
   * This method creates a date format that takes into account
   * any fractions of seconds specified in the date format.
   */
  private static SimpleDateFormat getDateFormatWithMSec(SimpleDateFormat dateFormat, String xmlType, Date date)
  {
    /*
     * See if miliseconds are needed in the date format.
     */
    long value = date == null ? 0 : date.getTime();

    /*
     * Only the magnitude matters for the fraction digits.
     */
    if (value < 0) value = -value;

    /*
     * Create a string buffer that will contain the pattern
     * for the new format.
     */
    StringBuffer pattern = new StringBuffer();
    if (xmlType != null)
    {
      // The base pattern is chosen by the same "time" then "dateTime" order as getDateFormat. For
      // other types only the fraction part is applied.
      if (xmlType.indexOf("time") >= 0) pattern.append("HH:mm:ss");
      else if (xmlType.indexOf("dateTime") >= 0) pattern.append("yyyy-MM-dd'T'HH:mm:ss");
    }

    /*
     * Add a pattern for more precise than a second.
     */
    long mod = 1000;
    while (value > 0)
    {
      value = value - ((value / mod) * mod);
      if (value > 0 && mod == 1000)
      {
        pattern.append(".SSS");
      }
      mod = mod / 10;
    }

    /*
     * Apply the new pattern including the fractions of a second.
     */
    if (dateFormat != null) dateFormat.applyPattern(pattern.toString());
    return dateFormat;
  }

  /**
   * A missing core class is reported as NoClassDefFoundError, not as a checked exception.
   */
  static Class loadClass(String className)
  {
    try { return Class.forName(className); }
    catch (ClassNotFoundException cnfex) { throw new NoClassDefFoundError(cnfex.getMessage()); }
  }

  /*
   * Java classes, loaded on first use. 
   */
  static Class stringClass;
  static Class integerClass;
  static Class byteClass;
  static Class shortClass;
  static Class longClass;
  static Class floatClass;
  static Class doubleClass;
  static Class booleanClass;
  static Class bigIntegerClass;
  static Class bigDecimalClass;
  static Class calendarClass;
  static Class sqlDateClass;
  static Class sqlTimeClass;
  static Class stringArrayClass;
}
