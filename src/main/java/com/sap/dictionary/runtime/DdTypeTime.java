package com.sap.dictionary.runtime;

import com.sap.tc.logging.Location;
import com.sap.typeservices.ISimpleValueServices;

import java.sql.Time;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * DdTypeTime is the class to describe simple types whose values are
 * represented by the Java type <TT>java.sql.Time</TT>.
 *
 */
public class DdTypeTime extends DdSimpleType implements DdConstants {

  /**
   * The logging location is keyed by this class, which is resolved once and cached in
   * ddTypeTimeClass.
   */
  private static final Location
    loc = Location.getLocation(DdTypeTime.ddTypeTimeClass == null ? (DdTypeTime.ddTypeTimeClass = classForName("com.sap.dictionary.runtime.DdTypeTime")) : DdTypeTime.ddTypeTimeClass );



  /**
   * A fixed US-locale pattern keeps the XML form independent of the user locale. This instance
   * is only a template; each use works on its own copy.
   */
  private static final DateFormat XML_FORMATTER = new SimpleDateFormat("H:mm:ss", Locale.US);

  private  DateFormat formatter24  = null;
  private  DateFormat formatter    = null;
  private  DateFormat parserShort  = null;
  private  DateFormat parserShort24 = null;
  private  DateFormat parserhhmmss  = null;
  private  DateFormat parserhhmmss24= null;
  private  DateFormat parserhhmm    = null;
  private  DateFormat parserhhmm24  = null;
  private  Time minInclusive = null;
  private  Time maxInclusive = null;
  private  Time minExclusive = null;
  private  Time maxExclusive = null;
  private  Time defaultValue = null;
  private  XmlMap nextValue = null;


  /**
   * The epoch time of 24:00, used to recognise an end-of-day value that ordinary formatters would
   * show as 0:00.
   */
  private static long val24 = Time.valueOf("24:00:00").getTime();
  /**
   * The epoch time of 00:00. A 'k'-pattern parser that yields this value has read hour 24, not
   * hour 0.
   */
  private static long val00 = Time.valueOf("00:00:00").getTime();
  /**
   * A sample value that is formatted into parse error messages to show the expected input form.
   */
  private static Object timeExample = Time.valueOf("10:11:12");

  static {
	loc.infoT("$Id: //tc/DictionaryTypes/630_VAL_REL/src/_dictionary_runtime/java/com/sap/dictionary/runtime/DdTypeTime.java#7 $");
  }
/**
 * Constructor to build a DdElementType.
 *
 * @param provider  the data provider.
 * @param locale  the locale of this type.
 * @param xmlMap  a XML map containing all information of this element type.
 *
 */
  public DdTypeTime(IDataProvider provider, Locale locale, XmlMap xmlMap) {
    super(provider, locale, xmlMap);

	XmlMap tmap = xmlMap.getXmlMap("SimpleType");

	// SimpleType, SchemaType and ExternalRepresentation are required; none is checked for null.
	XmlMap smap = tmap.getXmlMap("SchemaType");
	XmlMap emap = tmap.getXmlMap("ExternalRepresentation");
	XmlMap enumMap = tmap.getXmlMap("EnumerationValues");
	if (enumMap != null)
	  setEnum(enumMap.getTimeSet("EnumerationValue", "value"));

	minInclusive      = smap.getTime("minInclusive");
	maxInclusive      = smap.getTime("maxInclusive");
	minExclusive      = smap.getTime("minExclusive");
	maxExclusive      = smap.getTime("maxExclusive");
	defaultValue = emap.getTime("defaultValue");

	// Must run after the superclass has set format and locale, since the parsers are derived from
	// them.
	setFormatter();
}
  

  
/**
 * Returns the Java class in which values of this type are represented in Java.
 *
 */
  public Class getAttributeClass()
  {
    return timeClass == null ? (timeClass = classForName("java.sql.Time")) : timeClass;
  }

	
/**
 * Returns the formatter of the times of this type defined by the static
 * final DateFormat with the <TT>Locale.US</TT> locale.
 * The formatter is used for the xml representation of java.sql.Time objects.
 */
    public Format getXmlFormatter() {
      return xmlFormatter();
    }

/**
 * Returns the formatted string of the default value defined in the constructor
 * or an empty string if none is described.
 *
 * @return String as a representation of the default value.
 *
 */
  public String formatOfDefaultValue() {
    if (defaultValue == null)
      return "";
    else
      return format((Object)defaultValue);
  }


/**
 * Returns the formatted string of the given time object.
 *
 * @param value  the time to be formatted.
 * @return the formatted string object. 
 * If <TT>value</TT> is null, an empty String is returned.
 *
 */
  public String format(Object value) {
    if (value == null) return "";
	Time time = (Time)value;
	// A value equal to 24:00 is printed with the 1–24 hour pattern, so it reads "24:00:00" instead
	// of "0:00:00".
	if (time.getTime() == val24) {
	  String t24 = formatter24.format( time );
	  // In a 12-hour pattern, 'k' gives "24" and the marker for midnight is "AM"; swapping A to P
	  // turns it into "PM". Every 'A' in the output is affected.
	  return (t24.replace('A','P'));
	  //replace('A','P') for "am/pm" format option to map "12 am" to "12 pm"
	}
	else
	  return formatter.format( time );
  }//format


/**
 * Returns the formatted string of the given time object.
 *
 * @param value  the time to be formatted.
 * @return the formatted string object. 
 * If <TT>value</TT> is null, an empty String is returned.
 *
 */
  public String format(Time value) {
    if (value == null) return "";
	if (value.getTime() == val24) {
	  String t24 = formatter24.format(value);
	  return (t24.replace('A','P'));
	  //replace('A','P') for "am/pm" format option to map "12 am" to "12 pm"
	}
	else
	  return formatter.format(value);
  }//format



/**
 * Parses the string using the format of this simple type.
 * The result is a Time object of the Java library.
 * <p>
 * For "SHORT", "MEDIUM", "LONG", "FULL" the corresponding instance of the Java class <TT>DateFormat</TT>
 * of this format is used. In any other case the format string is assumed to
 * be a format defined for the Java class <TT>SimpleDateFormat</TT>.
 * <p>
 * An empty string results in <TT>null</TT>.
 *
 * @param text  the string to be parsed.
 * @return  the new Time object. 
 * @exception ParseException  Raised if the text cannot be parsed to a Time value.
 *
 */
  public Object parse(String text) throws ParseException {
	if( loc.beInfo() )
	  loc.infoT("Parse time {0} with Simple type {1}", new Object[] {text, this});
	return parseTime(text);
  }//parse



/**
 * Parses the <TT>String</TT> value. The result type is a Time object contains time information only.
 *
 * @param text  the time string to be parsed.
 * @return  the Java Time object
 * @exception ParseException  Raised if the text cannot be converted to a
 * valid time value.
 */
  public Time parseTime(String text) throws ParseException {
	// A null text throws NullPointerException; only the exact empty string yields null.
	if (text.equals(""))
	  return null;

	Time value = null;

	// Input that starts with four digits, such as "1230" or "123045", is treated as having no
	// delimiters and goes to the compact parsers.
	if(text.length() > 3 && StringUtil.isNumericValue((text.substring(0,4))) )
	  value =
		parseInTurn(text, parserhhmmss, parserhhmmss24, parserhhmm, parserhhmm24);
	else
	  value =
		parseInTurn(text, formatter, formatter24, parserShort, parserShort24);
	// Validation runs on the parsed time, after 24:00 has been mapped.
	checkAfterParse(value);

	if( loc.beInfo() )
	  loc.infoT("Parse result is {0}", new Object[] {value});

	return value;
  }


/*
 * Parse with a set of parsers - first a initially applied set, if that fails then another one.
 */
  private Time parseInTurn(  String text, DateFormat parserA, DateFormat parserA24,
							 DateFormat parserB, DateFormat parserB24) throws ParseException {

	Time value = null;

	try {
	  // The parsed Date is converted to a Time with the same millisecond value.
	  value = new Time(parserA.parse(text).getTime());
	}
	catch (ParseException ex1) {
	  try {
		// Hour 24 parses with 'k' to midnight. Only then is it stored as the val24 instant; any
		// other time is rejected so that the 12/24 ambiguity does not slip through.
		if( val00 == parserA24.parse(text).getTime())
	  	  value = new Time(val24);
		else
		  throw ex1;
	  }
	  catch (ParseException ex2) {
		try {
		  value = new Time(parserB.parse(text).getTime());
		}
		catch (Exception ex3) {
		  try {
		    if( val00 == parserB24.parse(text).getTime())
			  value = new Time(val24);
		    else
			  throw ex3;
		  }
		  catch (Exception ex4) {
 	        // The message shows the example time in this type's own format.
 	        throw new ParseException(DdMsgHandler.get(DdConstants.ERROR_DURING_PARSE, new Object[] {format(timeExample)}), 0);
		  }
		}
	  }
	}
	return value;

  }


/**
 * Throws DdCheckException if the value of type Object is not valid for this time type.
 *
 * @param   value  the object to be checked.
 * @exception DdCheckException if value is not valid
 */
  public void checkValid(Object value) throws DdCheckException {
    if (value == null) {
	  if (!super.isValidNull(value)) {
        throw new DdCheckException(NULL_NOT_VALID, new Object[] {});
	  }
	  else
		  return;
    }

	if (!(value instanceof Time)) {
	  throw new DdCheckException(NOT_VALID, new Object[] {value.toString(), value.getClass().getName()});
	}

    Time time = (Time)value;

    if (minInclusive != null && time.compareTo(minInclusive) < 0) {
      throw new DdCheckException(BIGGER_THAN_MIN_INCL, new Object[] {time.toString(), minInclusive.toString()});
	}
    if (maxInclusive != null && time.compareTo(maxInclusive) > 0) {
      throw new DdCheckException(SMALLER_THAN_MAX_INCL, new Object[] {time.toString(), maxInclusive.toString()});
	}
    // Exclusive bounds use <= and >=, so a value equal to the bound is rejected.
    if (minExclusive != null && time.compareTo(minExclusive) <= 0) {
      throw new DdCheckException(BIGGER_THAN_MIN_EXCL, new Object[] {time.toString(), minExclusive.toString()});
	}
	if (maxExclusive != null && time.compareTo(maxExclusive) >= 0) {
      throw new DdCheckException(SMALLER_THAN_MAX_EXCL, new Object[] {time.toString(), maxExclusive.toString()});
	}
	if (!matchesPattern(time)) {
      throw new DdCheckException(NO_PATTERN_MATCHING, new Object[] {time.toString(), getPattern()});
	}
	if (!matchesEnumeration(time)) {
      throw new DdCheckException(NO_ENUM_MATCHING, new Object[] {time.toString()});
	}

  }//checkValid

/**
 * Returns whether an object is valid for this time type.
 *
 * @param   value  the object to be validated. With <TT>null</TT> the <TT>isValidNull()</TT>
 * method is called to get the result.
 * @return  <TT>true</TT>, if <TT>value</TT> is a correctly formed Time for this simple type, otherwise <TT>false</TT>.
 * @exception IllegalArgumentException  The value <TT>value</TT> is not a Time.
 *
 * @see #isValidationAfterParse
 *
 */
  public boolean isValid(Object value) {
    if (value == null)
      return super.isValidNull(value);

	if (value instanceof Time)
	  return isValid((Time)value);
	else
	  throw new IllegalArgumentException();
   }

/**
 * Returns whether a time is valid for this type.
 *
 * @param value  the time to be validated.
 * @return  <TT>true</TT>, if value is a correctly formed Time for this type.
 * otherwise <TT>false</TT>.
 *
 * @see #isValidationAfterParse
 */
public boolean isValid(Time value) {
	if (value == null)
	  return super.isValidNull(value);

    return
      (minInclusive == null || value.compareTo(minInclusive) >= 0) &&
      (maxInclusive == null || value.compareTo(maxInclusive) <= 0) &&
      (minExclusive == null || value.compareTo(minExclusive) >  0) &&
      (maxExclusive == null || value.compareTo(maxExclusive) <  0) &&
      matchesPattern(value) &&
      matchesEnumeration(value);
  }



/**
 * Returns whether an time type is valid regarding to the pattern descriptor in this object.
 * Pattern restrictions are not checked, so <TT>true</TT> is always returned.
 *
 * @param value  the value to be validated.
 * @return  always <TT>true</TT>.
 *
 */
  private boolean matchesPattern(Time value) {
    return true;
  }


/**
 * Returns whether an time type is valid regarding to the enumeration values stored in this object.
 *
 * @param value  the value to be validated.
 * @return  <TT>true</TT>, if no enumeration values are defined or the value matches them.
 * otherwise <TT>false</TT>.
 * @exception IllegalArgumentException  the value is not a Time.
 *
 * @see #getEnum()
 *
 */
  private boolean matchesEnumeration(Object value)
  {
    if (getEnum() == null)
      return true;

	if (value instanceof Time)
	  return matchesEnumeration((Time)value);
	else
	  throw new IllegalArgumentException();
  }

/**
 * Returns whether a time type is valid regarding to the enumeration values stored in this object.
 */
  private boolean matchesEnumeration(Time value) {

	if(hasSVService()){
		ISimpleValueServices svServices = getSVServices();
		if(svServices!=null){
            return(svServices.validate(value));
        }
	}

    // An empty set rejects every value here, unlike the string type, where an empty set means
    // unrestricted.
    return getEnum() == null || getEnum().contains(value);
  }


/**
 * Sets the minimal inclusive value of this Time type.
 *
 * @param minInclusive  the minimal inclusive value of this <TT>time</TT> type. 
 * @exception IllegalArgumentException  the object <TT>minInclusive</TT> does
 * not represent a time value (e.g. it is a String).
 *
 */
  public void setMinInclusive(Object minInclusive) {
  if (isModifyAllowed()) {
	// Inside the modify check, null is rejected as well, since instanceof is false for null.
	if (!(minInclusive instanceof Time))
	  throw new IllegalArgumentException();

    this.minInclusive = (Time)minInclusive;
	}
 }


/**
 * Sets the maximal inclusive value of this Time type.
 *
 * @param maxInclusive  the maximal inclusive value of this <TT>time</TT> type. 
 * @exception IllegalArgumentException  the object <TT>maxInclusive</TT> does
 * not represent a time value (e.g. it is a String).
 *
 */
  public void setMaxInclusive(Object maxInclusive) {
  if (isModifyAllowed()) {
	if (!(maxInclusive instanceof Time))
	  throw new IllegalArgumentException();

    this.maxInclusive = (Time)maxInclusive;
	}
 }


/**
 * Sets the minimal exclusive value of this Time type.
 *
 * @param minExclusive  the minimal exclusive value of this <TT>time</TT> type. 
 * @exception IllegalArgumentException  the object <TT>minExclusive</TT> does
 * not represent a time value (e.g. it is a String).
 *
 */
  public void setMinExclusive(Object minExclusive) {
  if (isModifyAllowed()) {
	if (!(minExclusive instanceof Time))
	  throw new IllegalArgumentException();

    this.minExclusive = (Time)minExclusive;
	}
 }


/**
 * Sets the maximal exclusive value of this Time type.
 *
 * @param maxExclusive  the maximal exclusive value of this <TT>time</TT> type. 
 * @exception IllegalArgumentException  the object <TT>maxExclusive</TT> does
 * not represent a time value (e.g. it is a String).
 *
 */
  public void setMaxExclusive(Object maxExclusive) {
  if (isModifyAllowed()) {
	if (!(maxExclusive instanceof Time))
	  throw new IllegalArgumentException();

    this.maxExclusive = (Time)maxExclusive;
	}
 }


/**
 * Returns the minimum inclusive value of this type, if one is specified.
 * Otherwise null is returned.
 *
 */
  public Object getMinInclusive() {
    return minInclusive;
  }


/**
 * Returns the maximum inclusive value of this type, if one is specified.
 * Otherwise null is returned.
 *
 */
  public Object getMaxInclusive() {
    return maxInclusive;
  }


/**
 * Returns the mininmum exclusive value of this type, if one is specified.
 * Otherwise null is returned.
 *
 */
  public Object getMinExclusive() {
    return minExclusive;
  }


/**
 * Returns the maximum exclusive value of this type, if one is specified.
 * Otherwise null is returned.
 *
 */
  public Object getMaxExclusive() {
    return maxExclusive;
  }


/**
 * Returns the default value of this type, if one is specified.
 * Otherwise null is returned.
 *
 */
  public Object getDefaultValue() {
    return defaultValue;
  }


/**
 * Returns a description of the Time type.
 *
 * @return  the <CODE>String</CODE> describing this object.
 */
  public String toString() {
    return
      super.toString() + StringUtil.enumerationToString(getEnum(), getEnumerationTexts());
  }


/**
 * Checks the parsed value after parse().
 *
 * @param  time  the time to be checked.
 * @exception ParseException  Raised if the <CODE>Time</CODE> is not valid.
 *
 */
  private void checkAfterParse(Time time) throws ParseException {
    if (isValidationAfterParse()) {
      if (!isValid(time))
        throw new ParseException(time + " " + ExTexts.get("002"), 0);
    }
  }


/**
 * Sets the DateFormat object which will be used for formatting.
 */
  public void setFormatter() {

	if( loc.beInfo() )
	  loc.infoT("TimeZone:", new Object[] {DdDictionaryPool.getDefaultTimeZone().toString()} );

	String format = getFormat( );

	Locale locale = getLocale();
	if (locale == null)
	  locale = Locale.getDefault();

	// The pseudo language "xml" selects the fixed XML pattern whatever the format says.
	if (locale.getLanguage().equalsIgnoreCase("xml")) {
	  formatter = xmlFormatter();
	}
	else {
		
      if (format == null)
		formatter = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
		else if (format.equalsIgnoreCase("SHORT"))
		  formatter = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
      else if (format.equalsIgnoreCase("MEDIUM"))
		formatter = DateFormat.getTimeInstance(DateFormat.MEDIUM, locale);
      else if (format.equalsIgnoreCase("LONG"))
		formatter = DateFormat.getTimeInstance(DateFormat.LONG, locale);
      else if (format.equalsIgnoreCase("FULL"))
		formatter = DateFormat.getTimeInstance(DateFormat.FULL, locale);
  	  else 
		formatter = new SimpleDateFormat(format, locale);
	}
    // Strict parsing rejects out-of-range fields, so hour 24 fails in the normal parsers and falls
    // through to the 24 variants.
    formatter.setLenient (false);
    formatter.setTimeZone (DdDictionaryPool.getDefaultTimeZone ());
	// formatter24 is derived after the time zone is set, so the clone carries the same settings.
	formatter24 = copyFor24(formatter);

// determine default format parsers    
	parserShort = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
    parserShort.setLenient (false);
    parserShort.setTimeZone (DdDictionaryPool.getDefaultTimeZone ());
	parserShort24 = copyFor24(parserShort);
// determine short format parsers    
	parserhhmm = copyWithoutDelimiter(parserShort);
	parserhhmm24 = copyFor24(parserhhmm);
// determine long format parsers without delimiter
	if(format==null || format.equalsIgnoreCase("SHORT")|| format.equalsIgnoreCase("MEDIUM")) {
	  parserhhmmss = copyWithoutDelimiter(formatter);
	  parserhhmmss24 = copyFor24(parserhhmmss);
	}
	else {
	  parserhhmmss = parserhhmm;
	  parserhhmmss24 = parserhhmm24;
	}

  }

  private static DateFormat xmlFormatter() {
	DateFormat copy = (DateFormat) XML_FORMATTER.clone();
	copy.setLenient(false);
	copy.setTimeZone(DdDictionaryPool.getDefaultTimeZone());
	return copy;
  }

  private DateFormat copyFor24(DateFormat source) {
	// The cast assumes a SimpleDateFormat, which the DateFormat factories give for usual locales.
	// A non-simple source throws ClassCastException.
	SimpleDateFormat  copyFor24 = (SimpleDateFormat)((SimpleDateFormat)source).clone();
	// Both 'H' (0–23) and 'h' (1–12) become 'k' (1–24), so "24" can be parsed and formatted. An
	// 'a' marker stays in the pattern.
	copyFor24.applyPattern(copyFor24.toPattern().replace('H','k'));
	copyFor24.applyPattern(copyFor24.toPattern().replace('h','k'));
    copyFor24.setTimeZone (DdDictionaryPool.getDefaultTimeZone ());

	return copyFor24;
  }


  private DateFormat copyWithoutDelimiter(DateFormat source) {

	DateFormat copyWithoutDelimiter = null;
	// Each run of pattern letters is collapsed to a two-digit field with the delimiters dropped;
	// for example "HH:mm:ss" becomes "HHmmss".
	char[] c = ((SimpleDateFormat)source).toPattern().toCharArray();
	char previous = ' ';
	String templatehhmm="";
	for (int i=0; i<c.length; i++) {
		if (c[i] == 'h' && c[i] != previous)
			templatehhmm += "hh";
		else if (c[i] == 'H' && c[i] != previous)
			templatehhmm += "HH";
		else if (c[i] == 'm' && c[i] != previous)
			templatehhmm += "mm";
		else if (c[i] == 's' && c[i] != previous)
			templatehhmm += "ss";
		if (c[i] == 'a' && c[i] != previous)
			templatehhmm += "a";
		previous = c[i];
	}
	// Built without a locale, so the default locale applies to the AM/PM text.
	copyWithoutDelimiter =  new SimpleDateFormat( templatehhmm );
    copyWithoutDelimiter.setLenient (false);
    copyWithoutDelimiter.setTimeZone (DdDictionaryPool.getDefaultTimeZone ());

	return copyWithoutDelimiter;
  }

/**
 * Parses the string in the same way as <CODE>parseTime(String)</CODE> ignoring
 * the <CODE>value</CODE> value.
 *
 * @param value  the old value to be reused.
 * @param text  the time string to be parsed.
 * @return  the time object.
 * @exception ParseException  Raised if the <CODE>String</CODE> cannot be converted to a
 * valid time value.
 *
 * @see #parse(String)
 */
  public Time parse(Time value, String text) throws ParseException {
	// The old value is ignored.
	return parseTime(text);
  }//parse(Time, String)

/**
 * Returns the SAP format defined for this simple type type if there is no defined format.
 *
 * @return   the SAP format string
 */
  public String getInitialFormat() {
	return("H:mm:ss.SSS");
  }

	static Class ddTypeTimeClass,timeClass;

  public String getFormatTemplate(){
	// Throws ClassCastException when the formatter is not a SimpleDateFormat.
	SimpleDateFormat sDateFormat = (SimpleDateFormat) formatter;
	return sDateFormat.toPattern();
  }

/**
 * Parses the <TT>String</TT> value of an enumeration entry with the XML formatter.
 *
 * @param stringValue  the string to be parsed.
 * @return   the parsed Java Date.
 * @exception ParseException  Raised if the text cannot be parsed.
 * @see #getXmlFormatter()
 *
 */
  protected Object parseForEnum(String stringValue) throws ParseException {
    // This returns a java.util.Date, not a Time; the class in the result depends on the XML
    // formatter.
    return xmlFormatter().parse(stringValue);
  }

static Class classForName(String className) {
  try {return Class.forName(className);}
  catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
}


}
