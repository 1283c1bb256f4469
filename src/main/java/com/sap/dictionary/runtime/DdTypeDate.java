package com.sap.dictionary.runtime;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;
import com.sap.typeservices.ISimpleValueServices;

import java.sql.Date;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Simple type for attributes of type DATE. <br>
 */
public class DdTypeDate extends DdSimpleType implements DdConstants {

  private static final Location loc = Location.getLocation(DdTypeDate.class);

  static {
    loc.infoT("$Id: //tc/DictionaryTypes/630_VAL_REL/src/_dictionary_runtime/java/com/sap/dictionary/runtime/DdTypeDate.java#5 $");
  }

  /* XML formatter used for writing dates. */
  private static final DateFormat XML_FORMATTER =
    new SimpleDateFormat("yyyy-MM-dd", Locale.US);

  /* XML formatter used for parsing dates, accepting yy for year when parsing. */
  private static final DateFormat XML_FORMATTER_FOR_PARSING =
    new SimpleDateFormat("yy-MM-dd", Locale.US);

  private static final Date EXAMPLE = Date.valueOf("1987-11-25");

  // range of values
  private Date minInclusive  = null;
  private Date maxInclusive  = null;
  private Date minExclusive  = null;
  private Date maxExclusive  = null;
  // default value
  private Date defaultValue  = null;

  private DateFormat formatterP = null;
  private DateFormat formatter = null;
  private DateFormat parserDdmmyyyy = null;
  private DateFormat parserDdmmyy = null;

  public DdTypeDate(IDataProvider idp, Locale locale, XmlMap data) {
    super(idp, locale, data);
    XmlMap tmap = data.getXmlMap("SimpleType");
    XmlMap smap = tmap.getXmlMap("SchemaType");
    XmlMap emap = tmap.getXmlMap("ExternalRepresentation");
    XmlMap enumMap = tmap.getXmlMap("EnumerationValues");
    if( enumMap != null ) {
        // Enumeration values are set only when the map is present; otherwise getEnum stays as the
        // superclass leaves it.
        setEnum(enumMap.getDateSet("EnumerationValue", "value"));
    }
    minInclusive  = smap.getSqlDate("minInclusive");
    maxInclusive  = smap.getSqlDate("maxInclusive");
    minExclusive  = smap.getSqlDate("minExclusive");
    maxExclusive  = smap.getSqlDate("maxExclusive");
    defaultValue = emap.getSqlDate("defaultValue");

    // This runs after the superclass constructor so that getLocale and getFormat reflect the data
    // passed in.
    setFormatter();
  }


  /**
   * Returns the Java-class java.sql.Date.
   */
  public Class getAttributeClass() {
    // The Class object is loaded once and cached in the static field.
    return sqlDateClass == null ? ( sqlDateClass = loadClass("java.sql.Date") ) : sqlDateClass;
  }


  public String getInitialFormat() { return "yyyy-MM-dd"; }

  @Override
  public Format getXmlFormatter() {
    return XML_FORMATTER;
  }

  @Override
  public String formatOfDefaultValue() {
    // A missing default is shown as an empty string, the same as a null date in format.
    if( defaultValue == null )
      return "";
    return format(defaultValue);
  }

  @Override
  public String format(Object dateTime) {
    if (loc.beInfo()) {
      loc.infoT("Format date-time {0} with Simple type {1}", new Object[] {dateTime, this});
    }
    String result;
    // Null gives an empty string before anything is logged as a result. A non-date object also
    // gives an empty string rather than an error.
    if (dateTime == null) {
      return "";
    }
    else if (!(dateTime instanceof java.util.Date)) {
      result = "";
    }
    else {
      result = formatter.format(dateTime);
      if (loc.beInfo()) {
        loc.infoT("Format result is {0}", new Object[] {result});
      }
    }
    return result;
  }

  /**
   * Formats a given java.util.Date.
   *
   * @param dateTime    who is to be formatted
   */
  public String format(java.util.Date dateTime) {
    if (dateTime == null) {
      return "";
    }
    else {
      return formatter.format(dateTime);
    }
  }

  /**
   * Formats a given java.sql.Date.
   *
   * @param dateTime    who is to be formatted
   * @see               DdTypeDate#format(java.util.Date)
   */
  public String format(Date dateTime) {
    if (dateTime == null) {
      return "";
    }
    else {
      return formatter.format(dateTime);
    }
  }

  @Override
  public Object parse(String anything) throws ParseException {
    if (loc.beInfo()) loc.infoT("Parse date {0} with Simple type {1}", new Object[] {anything, this});
    return parseDate(anything);
  }

  public Date parse(Date dateTime, String anything) throws ParseException {
    return parseDate(anything);
  }

  /**
   * Parses an internal date from a particular string representation.<br>
   * <p>
   * Purely numeric strings of 6 or 8 digits are parsed without separators.
   * <p>
   * If the string is empty, null is returned.
   *
   * @param anything    who is to be parsed
   * @return            the converted Date, or null.
   */
  public Date parseDate(String anything) throws ParseException {
    // Empty input means no value: it returns null before any parser or range check runs.
    if (anything.equals(""))
      return null;

    Date result = null;

    if( StringUtil.isNumericValue(anything) ) {
      // Eight digits go to the parser with a four-digit year and six digits to the one with a
      // two-digit year. With the short pattern "M/d/yy", "11251987" is read as "MMddyyyy" and
      // "112587" as "MMddyy".
      if( anything.length() == 8 )
        result = new Date(parserDdmmyyyy.parse(anything).getTime());
      else if( anything.length() == 6 )
        result = new Date(parserDdmmyy.parse(anything).getTime());
      else
        throw new ParseException(DdMsgHandler.get(DdConstants.ERROR_DURING_PARSE, new Object[] { format(EXAMPLE) }), 0);
   }
    else {
      try {
        result = new Date(formatterP.parse(anything).getTime());
      }
      catch (ParseException ex) {
        // do not include ex.getMessage(), does not help. Instead explain once more what a date string is
        throw new ParseException(DdMsgHandler.get(DdConstants.ERROR_DURING_PARSE, new Object[] { format(EXAMPLE) }), 0);
      }
    }

    /*
     * Checking for a year that has more than 4 digits.
     */
    if( result.getTime() >= 253402297200000L )
      throw new ParseException(DdMsgHandler.get(DdConstants.YEAR_WITH_WRONG_VALUE), 0);

    // Only parseDate validates after parsing. parseUtilDate returns the parsed value without the
    // range or enumeration checks.
    checkAfterParse(result);

    if (loc.beInfo()) loc.infoT("Parse result is {0}", new Object[] {result});

    return result;
  }

  /**
   * Parses an internal date from a particular string representation.<br>
   * <p>
   * @param dateString    who is to be parsed
   * @return              the converted java.util.Date, or null.
   */
    public java.util.Date parseUtilDate(String dateString)
        throws ParseException {
        if (dateString.equals("")) {
            return null;
        }

        java.util.Date result = null;
        try {
            result = new java.util.Date(formatterP.parse(dateString).getTime());
        }
        catch (ParseException ex) {
          // do not include ex.getMessage(), does not help. Instead explain once more what a date string is
          throw new ParseException(DdMsgHandler.get(DdConstants.ERROR_DURING_PARSE, new Object[] { format(EXAMPLE) }), 0);
        }


        /*
         * Checking for a year that has more than 4 digits.
         */
        if( result.getTime() >= 253402297200000L )
          throw new ParseException(DdMsgHandler.get(DdConstants.YEAR_WITH_WRONG_VALUE), 0);

        if (loc.beInfo()) loc.infoT("Parse result is {0}", new Object[] {result});
        return result;
    }


  /**
   * Asks whether an Object is valid. Checks the validity of this Object as a date
   * and calls the isValid method for dates.
   *
   * @param obj   the Java object to check
   * @return      true/false
   * @see         DdTypeDate#isValid(Date)
   */
  public boolean isValid(Object obj) {
    if (obj == null) {
      return super.isValidNull(obj);
    }
    // java.sql.Date is tested first because it is a subclass of java.util.Date. Any other
    // java.util.Date is copied by its millisecond value, so the time of day takes part in the
    // comparisons.
    if( obj instanceof Date )
      return isValid((Date) obj);
    else
    if( obj instanceof java.util.Date ) {
      java.util.Date t = (java.util.Date) obj;
      return isValid( new Date(t.getTime()) );
    }
    else // wrong kind of Object
      throw new IllegalArgumentException();
  }

  /**
   * Asks whether a particular Date is valid.<br>
   * Checks:
   * <ul>
   * <li>min < value
   * <li>min <= value
   * <li>value < max
   * <li>value <= max
   * <li>value pattern
   * <li>value is in enumeration set
   * </ul>
   *
   * @param date   the value to check
   * @return       true/false
   */
  public boolean isValid(Date date) {
    if (date == null) {
      return super.isValidNull(date);
    }
    // All bounds that are set must hold together. A null bound is not checked.
    return    (( minInclusive == null ) || ( date.compareTo(minInclusive) >= 0 ))
              && ( ( maxInclusive == null ) || ( date.compareTo(maxInclusive) <= 0 ))
              && ( ( minExclusive == null ) || ( date.compareTo(minExclusive) > 0 ))
              && ( ( maxExclusive == null ) || ( date.compareTo(maxExclusive) < 0 ))
              && ( matchesPattern(date))
              && ( matchesEnumeration(date) );
  }

  /**
   * Checks whether a particular Date is valid. Throws an exception if it is not.
   * Implements the checks for range, patterns, enumerations.
   *
   * @param value  the value to check
   * @throws DdCheckException if the value is not valid
   */
  public void checkValid(Object value) throws DdCheckException {
    if(value==null)
    {
      if(super.isValidNull(value)==false)
      {
        throw new DdCheckException(DdConstants.NULL_NOT_VALID, new Object[0]);
      }
      return;
    }
    Date date = null;
    if( value instanceof Date )
      date = (Date) value;
    else
    if( value instanceof java.util.Date ) {
      java.util.Date t = (java.util.Date) value;
      date = new Date(t.getTime());
    }
    else // wrong kind of Object
      throw new DdCheckException(DdConstants.NOT_VALID, new Object[] { value.toString(), value.getClass().getName()} );

    // Checks run in a fixed order and only the first failure is thrown: min inclusive, max
    // inclusive, min exclusive, max exclusive, pattern, enumeration.
    if (minInclusive != null) {
      if( date.compareTo(minInclusive) < 0 ) {
        throw new DdCheckException(DdConstants.BIGGER_THAN_MIN_INCL, new Object[] { date.toString(), minInclusive.toString()} );
      }
    }
    if (maxInclusive != null) {
      if( date.compareTo(maxInclusive) > 0 ) {
        throw new DdCheckException(DdConstants.SMALLER_THAN_MAX_INCL, new Object[] { date.toString(), maxInclusive.toString()} );
      }
    }
    if (minExclusive != null) {
      if( date.compareTo(minExclusive) <= 0 ) {
        throw new DdCheckException(DdConstants.BIGGER_THAN_MIN_EXCL, new Object[] { date.toString(), minExclusive.toString()} );
      }
    }
    if (maxExclusive != null) {
      if( date.compareTo(maxExclusive) >= 0 ) {
        throw new DdCheckException(DdConstants.SMALLER_THAN_MAX_EXCL, new Object[] { date.toString(), maxExclusive.toString()} );
      }
    }
    if (!matchesPattern(date)) {
      throw new DdCheckException(DdConstants.NO_PATTERN_MATCHING, new Object[] { date.toString(), getPattern() });
    }
    if (!matchesEnumeration(date)) {
      throw new DdCheckException(DdConstants.NO_ENUM_MATCHING, new Object[] { date.toString() });
    }
  }

  /**
   * Checks a particular value whether it matches a specific pattern.
   * Patterns are not checked for dates; every value matches.
   *
   * @param date   the date who is to be checked
   * @return       always true
   */
  private boolean matchesPattern(Date date) {
    return true;
  }

  /**
   * Checks a particular Object whether it is in a Enumeration set.<br>
   * Casting the specified Object.
   *
   * @param value    the Object who is to be checked
   * @return         true/false
   */
  private boolean matchesEnumeration(Object value) {
    // With no enumeration every value matches. The Date overload below is chosen directly by
    // callers whose argument is typed Date.
    if (getEnum() == null) {
        return true;
    }
    else if (value instanceof Date) {
        return matchesEnumeration((Date) value);
    }
    else {
        throw new IllegalArgumentException();
    }
  }


  /**
   * Checks a particular date whether it is in a Enumeration set.<br>
   * If the Simple Type has a simple value service, check errors
   * using that service and no enumeration set.<br>
   *
   * @param date  who is to be checked
   * @return      true/false
   */
  private boolean matchesEnumeration(Date date) {
    // A simple value service, when present and non-null, decides alone; the enumeration set is
    // then not consulted.
    if (hasSVService()) {
      ISimpleValueServices svService = getSVServices();
      if( svService != null )
          return svService.validate(date);
    }
    // Membership uses the set's equality on java.sql.Date, so the time of day must match too.
    return ((getEnum() == null || getEnum().contains(date)));
  }

  /**
   * Sets the min value.<br>
   * Takes the value for the min range if this is permitted for an Object.
   * Accepts java.sql.Date or java.util.Date
   *
   * @param object   the new value to set
   */
  public void setMinInclusive(Object object) {
    // If modification is not allowed, the call returns silently and the bound stays unchanged.
    // Null is not a Date, so it throws IllegalArgumentException instead of clearing the bound.
    if ( ! isModifyAllowed() ) return;
    java.util.Date t = null;

    if( object instanceof Date )
      minInclusive = (Date) object;
    else
    if( object instanceof java.util.Date ) {
      t = (java.util.Date) object;
      // A java.util.Date is converted by its millisecond value, so the time of day is kept in the
      // bound.
      minInclusive = new Date(t.getTime());
    }
    else
      throw new IllegalArgumentException();
  }

  /**
   * Sets the max value. <br>
   * Takes the value for the max range if this is permitted for an Object.
   * Accepts java.sql.Date or java.util.Date
   *
   * @param object   the new value to set
   */
  public void setMaxInclusive(Object object) {
    if ( ! isModifyAllowed() ) return;
    java.util.Date t = null;

    if( object instanceof Date )
      maxInclusive = (Date) object;
    else
    if( object instanceof java.util.Date ) {
      t = (java.util.Date) object;
      maxInclusive = new Date(t.getTime());
    }
    else
      throw new IllegalArgumentException();
  }

  /**
   * Sets the exclusive min value.<br>
   * Takes the value for the min range if this is permitted for an Object.
   * Accepts java.sql.Date or java.util.Date
   *
   * @param object   the new value to set
   */
  public void setMinExclusive(Object object) {
   if ( ! isModifyAllowed() ) return;
   java.util.Date t = null;

    if( object instanceof Date )
      minExclusive = (Date) object;
    else
    if( object instanceof java.util.Date ) {
      t = (java.util.Date) object;
      minExclusive = new Date(t.getTime());
    }
    else
      throw new IllegalArgumentException();
  }

  /**
   * Sets the exclusive max value. <br>
   * Takes the value for the max range if this is permitted for an Object.
   * Accepts java.sql.Date or java.util.Date
   *
   * @param object   the new value to set
   */
  public void setMaxExclusive(Object object) {
    if ( ! isModifyAllowed() ) return;
    java.util.Date t = null;

    if( object instanceof Date )
      maxExclusive = (Date) object;
    else
    if( object instanceof java.util.Date ) {
      t = (java.util.Date) object;
      maxExclusive = new Date(t.getTime());
    }
    else
      throw new IllegalArgumentException();
  }

  /**
   * Returns the min value or null.
   *
   * @return the value
   */
  public Object getMinInclusive()
  { return minInclusive;
  }

  /**
   * Returns the max value or null.
   *
   * @return  the value
   */
  public Object getMaxInclusive()
  { return maxInclusive;
  }

  /**
   * Returns the exclusive min value or null.
   *
   * @return the value
   */
  public Object getMinExclusive()
  { return minExclusive;
  }

  /**
   * Returns the exclusive max value or null.
   *
   * @return  the value
   */
  public Object getMaxExclusive()
  { return maxExclusive;
  }

  public Object getDefaultValue()
  { return defaultValue;
  }

  /**
   * Formats the essential field values of this element.
   *
   * @return                the formatted object
   */
  public String toString()
  {
    return super.toString()
           + StringUtil.enumerationToString(getEnum(), getEnumerationTexts());
  }


  private static Class sqlDateClass;
  // static helping method
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      // only if classpath is wrong
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Validates the parsed date if validation "after parse" is selected.
   */
  private void checkAfterParse(Date date) throws ParseException {
    if (isValidationAfterParse()) {
      // A value rejected by isValid is turned into a ParseException, so callers of parse see a
      // single exception type.
      if (!isValid(date)) {
        throw new ParseException(date + " " + ExTexts.get("002"), 0);
      }
    }
  }

  /**
   * Initializes the parsing and formatting objects. For all objects the default
   * TimeZone of DdDictionaryPool is set. All formatters are not lenient.
   */
  public void setFormatter() {
    if (loc.beInfo()) {
      loc.infoT("TimeZone:", new Object[] {DdDictionaryPool.getDefaultTimeZone().toString()});
    }
    Locale l = getLocale();
    if (l == null) {
      l = Locale.getDefault();
    }

    // A locale whose language is "xml" ignores any defined format. Output is always yyyy-MM-dd.
    // Parsing uses yy-MM-dd, and SimpleDateFormat takes a year of more than two digits literally,
    // so "1987-11-25" still parses.
    if (l.getLanguage().equalsIgnoreCase("xml")) {
      // XML locale implies XML date format, which never depends on the defined format
      formatterP = (DateFormat) XML_FORMATTER_FOR_PARSING.clone();
      formatterP.setLenient(false);
      formatterP.setTimeZone(DdDictionaryPool.getDefaultTimeZone());
      formatter = (DateFormat) XML_FORMATTER.clone();
      formatter.setLenient(false);
      formatter.setTimeZone(DdDictionaryPool.getDefaultTimeZone());
      return;
    }

    String format = getFormat();
    if( format == null )
      formatter = DateFormat.getDateInstance(DateFormat.SHORT,l);
    else
    if( format.equalsIgnoreCase("SHORT") )
      formatter = DateFormat.getDateInstance(DateFormat.SHORT,l);
    else
    if( format.equalsIgnoreCase("MEDIUM") )
      formatter = DateFormat.getDateInstance(DateFormat.MEDIUM,l);
    else
    if( format.equalsIgnoreCase("LONG") )
      formatter = DateFormat.getDateInstance(DateFormat.LONG,l);
    else
    if( format.equalsIgnoreCase("FULL") )
      formatter = DateFormat.getDateInstance(DateFormat.FULL,l);
    else
      formatter = new SimpleDateFormat(format, l);

    formatter.setLenient(false);
    formatter.setTimeZone(DdDictionaryPool.getDefaultTimeZone());

    // The numeric parsers are built only for the default or SHORT format, because their field
    // order is taken from that pattern.
    if( (format == null) || (format.equalsIgnoreCase("SHORT")) ) {
      // Build parsers for purely numeric input without separators, in the field order
      // of the short pattern: one with a two-digit, one with a four-digit year.
      char[] pattern = getFormatTemplate().toCharArray();
      char last = ' ';
      String buffer1 = "";
      String buffer2 = "";
      // Each run of one letter in the short pattern adds a single field, in pattern order, and
      // separators are dropped. "dd.MM.yy" yields "ddMMyy" and "ddMMyyyy".
      for( int i=0; i<pattern.length; i++ ) {
        if( (pattern[i] == 'd') && (pattern[i] != last) ) {
          buffer1 = buffer1 + "dd";
          buffer2 = buffer2 + "dd";
        }
        else
        if( (pattern[i] == 'M') && (pattern[i] != last) ) {
          buffer1 = buffer1 + "MM";
          buffer2 = buffer2 + "MM";
        }
        // This is a separate if, not an else, but 'y' cannot also be 'd' or 'M', so at most one
        // branch adds per character.
        if( (pattern[i] == 'y') && (pattern[i] != last) ) {
          buffer1 = buffer1 + "yy";
          buffer2 = buffer2 + "yyyy";
        }

        last = pattern[i];
      }

      parserDdmmyy =  new SimpleDateFormat(buffer1);
      parserDdmmyy.setLenient(false);
      parserDdmmyy.setTimeZone(DdDictionaryPool.getDefaultTimeZone());

      parserDdmmyyyy =  new SimpleDateFormat(buffer2);
      parserDdmmyyyy.setLenient(false);
      parserDdmmyyyy.setTimeZone(DdDictionaryPool.getDefaultTimeZone());
    }
    // The parser is cloned before the year is widened below. Parsing therefore keeps the locale's
    // short pattern while output shows a four-digit year. For example, "M/d/yy" parses as is but
    // formats as "M/d/yyyy".
    formatterP = (DateFormat) formatter.clone();
    formatterP.setTimeZone(DdDictionaryPool.getDefaultTimeZone());
    // The year is widened only when no format is defined. An explicit SHORT or named format keeps
    // the year width of its locale.
    if( format == null )  {
        // widen the year of the default pattern to four digits for formatting
        SimpleDateFormat sF = (SimpleDateFormat) formatter;
        sF.setTimeZone(DdDictionaryPool.getDefaultTimeZone());
        String t = sF.toPattern();
        int j = t.indexOf("yyyy");
        if( j == -1 ) {
            j = t.indexOf("yy");
            if(j > -1) {
                StringBuffer sBuffer = new StringBuffer( t );
                // Inserting "yy" in front of an existing "yy" makes "yyyy". The pattern is changed
                // only when no "yyyy" was already present.
                t = (sBuffer.insert(j,"yy")).toString();
                sF.applyPattern(t);
            }
            else {
                j = t.indexOf("y");
                if(j > -1) {
                    StringBuffer sBuffer = new StringBuffer( t );
                    // A lone "y" becomes "yyyy" in the same way.
                    t = (sBuffer.insert(j,"yyy")).toString();
                    sF.applyPattern(t);
                }
            }
        }
    }
  }


  /**
   * Returns the template of the currently used format. This is the format string
   * used by the invoked formatter.
   */
  public String getFormatTemplate() {
    // This cast requires the formatter to be a SimpleDateFormat. A DateFormat obtained by
    // getDateInstance must also satisfy that here.
    return ((SimpleDateFormat) formatter).toPattern();
  }

}
