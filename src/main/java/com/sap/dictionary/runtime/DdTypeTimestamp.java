/*
 * Describes a dictionary simple type whose values are java.sql.Timestamp objects. It reads
 * optional bounds, an enumeration and a default from nested XML maps, then converts between text
 * and Timestamp and validates values. Each instance builds its own formatter in setFormatter,
 * either a clone of the shared XML formatter or a SimpleDateFormat from the type's format and
 * locale, and format, parse and formatOfDefaultValue all go through it. checkValid applies the
 * same rules as isValid but throws a DdCheckException naming the first rule broken. Enumeration
 * checks prefer a simple-value service, which receives the value in XML form.
 */
package com.sap.dictionary.runtime;

import com.sap.tc.logging.Location;
import com.sap.typeservices.ISimpleValueServices;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>Title: DdTypeTimestamp</p>
 * <p>Description: Dictionary simple type representing the simple Timestamp
 *                type. Timestamps values are from class "java.sql.Timestamp".</p>
 */

public class DdTypeTimestamp
    extends DdSimpleType
    implements DdConstants {

  private  static final Location        loc =
      Location.getLocation(DdTypeTimestamp.class);

  /**
   * Shared by every instance; SimpleDateFormat keeps mutable state, so use of this formatter
   * within this class is synchronized on it, and instances work on their own copies.
   */
  private  static final DateFormat  XML_FORMATTER =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
  /**
   * Sample whose formatted text is put into the parse error message; with the default pattern it
   * reads 1987-11-25T10:11:12.123.
   */
  private  static final Timestamp   EXAMPLE      = 
            Timestamp.valueOf("1987-11-25 10:11:12.123000000");

  /**
   * Optional bounds, where null means no bound on that side; any mix of inclusive and exclusive
   * bounds may be set, and all of them are applied together.
   */
  private  Timestamp  minInclusive     = null;
  private  Timestamp  maxInclusive     = null;
  private  Timestamp  minExclusive     = null;
  private  Timestamp  maxExclusive     = null;
  private  Timestamp  defaultValue     = null;

  private  XmlMap    nextValue        = null;
  /**
   * Set by setFormatter from the constructor, so format and parse need a fully constructed
   * instance.
   */
  private  DateFormat  formatter      = null;
  

  static {
    loc.infoT("$Id: //tc/DictionaryTypes/630_VAL_REL/src/_dictionary_runtime/java/com/sap/dictionary/runtime/DdTypeTimestamp.java#3 $");
  }

/**
 * Constructor for internal construction of an dictionary type from XML-style
 * maps.
 *
 * <p>This constructor should not be used directly. For construction of
 * dictionary types use the DdTypeFactory.
 */
  public DdTypeTimestamp (IDataProvider prov, Locale locale, XmlMap map) {
    super (prov,locale,map);
    // SimpleType holds SchemaType (bounds), ExternalRepresentation (default) and, optionally,
    // EnumerationValues; the enumeration is set only when that map is present.
    XmlMap  tmap = map.getXmlMap("SimpleType");
    XmlMap  smap = tmap.getXmlMap("SchemaType");
    XmlMap  emap = tmap.getXmlMap("ExternalRepresentation");

    XmlMap  enumMap = tmap.getXmlMap("EnumerationValues");
    if ( enumMap != null )
      setEnum (enumMap.getTimestampSet("EnumerationValue","value"));

    minInclusive = smap.getTimestamp("minInclusive");
    maxInclusive = smap.getTimestamp("maxInclusive");
    minExclusive = smap.getTimestamp("minExclusive");
    maxExclusive = smap.getTimestamp("maxExclusive");

    defaultValue = emap.getTimestamp("defaultValue");

    // Runs last, after the bounds and default have been read.
    setFormatter();
  }

  public  Class  getAttributeClass () {
    // Loads java.sql.Timestamp once through Class.forName and keeps it in the static cache for
    // later calls.
    return cachedTimestampClass == null? ( cachedTimestampClass=loadClass ("java.sql.Timestamp") ): cachedTimestampClass;
  }

  /**
   * Provide default time format of the simple time type.
   */
  public String getInitialFormat () {
    // Yields "yyyy-MM-dd'T'HH:mm:ss.SSS", which setFormatter uses when the type has no format of
    // its own.
    return ( (SimpleDateFormat) XML_FORMATTER).toPattern();
  }

  /**
   * Returns the shared static formatter itself, so a change made by a caller affects every
   * instance.
   */
  public Format getXmlFormatter () {
    return XML_FORMATTER;
  }

  /**
   * Format default value without validation or reformatting.
   * @return String representation of simple timestamp type
   */
  public String formatOfDefaultValue () {
    // Uses the instance formatter, so the default appears in the type's display pattern rather
    // than the XML form.
    if ( defaultValue == null )
      return "";
    else
      return format (defaultValue);
  }

  public String format (Object atime) {
    if (loc.beInfo()) loc.infoT("Format date-time {0} with Simple type {1}", new Object[] {atime,this});
    if ( atime == null )
      return  "";
    // Any value that is not a Date, such as a String, formats to the empty string instead of
    // throwing.
    if ( !(atime instanceof Date) )
      return "";

    String ret = formatter.format(atime);

    if (loc.beInfo()) loc.infoT("Format result is {0}",new Object[] {ret});
    return ret;
  }

  /**
   * Chosen at compile time for Timestamp arguments; same result as the Object overload, but
   * without logging.
   */
  public  String  format (Timestamp atime) {
    if ( atime == null )
      return  "";

    return formatter.format (atime);
  }

/**
 * Convert String representation of simple time into a native java object.
 *
 * @return object of type java.sql.Timestamp
 */
public Object parse(String toParse) throws ParseException {
  if (loc.beInfo()) loc.infoT("Parse timestamp {0} with Simple type {1}", new Object[] {toParse,this});
  return parseTimestamp (toParse);
}

  public  Timestamp  parse (Timestamp resultContainer, String toParse)
    throws ParseException {
    return parseTimestamp (toParse);
  }

  public  Timestamp  parseTimestamp  (String toParse)
    throws ParseException {

    // The empty string maps to null before the formatter is touched.
    if ( toParse.equals("") )
      return null;

    Timestamp ts;
    try {
      // The formatter is non-lenient, so "1987-02-30T10:00:00.000" fails; parse(String) reads from
      // the start and ignores any text after a complete match.
      Date date = formatter.parse (toParse);
      // Built from milliseconds, so nanoseconds beyond the millisecond stay zero.
      ts = new Timestamp ( date.getTime() );
    }
    catch (ParseException e) {
      // Replaces the original message with one that shows a sample value; the error offset is
      // always 0.
      throw new ParseException (DdMsgHandler.get (DdConstants.ERROR_DURING_PARSE, new Object[] {format(EXAMPLE)}), 0);
    }
    // May throw a ParseException when validation after parsing is on and the value breaks a rule.
    checkAfterParse (ts);
    return ts;
  }

  public  boolean  isValid (Object value) {
    if ( value == null )
      return super.isValidNull (value);

    if ( value instanceof Timestamp )
      return isValid ((Timestamp) value);
    else
      throw new IllegalArgumentException();
  }

  public  boolean  isValid (Timestamp value) {
    if ( value == null )
      return super.isValidNull (value);

    // With minExclusive 10:00:00.000, a value of exactly 10:00:00.000 fails, while with
    // minInclusive it would pass.
    return   ( minInclusive == null ||
               value.compareTo ((Date)minInclusive) >= 0 )
      && ( maxInclusive == null ||
           value.compareTo((Date)maxInclusive) <= 0 )
      && ( minExclusive == null ||
           value.compareTo((Date)minExclusive) >  0 )
      && ( maxExclusive == null ||
           value.compareTo((Date)maxExclusive) <  0 )
      && ( matchesPattern (value) )
      && ( matchesEnumeration(value) );
  }


  public  void  checkValid (Object value)
    throws DdCheckException {

	  if ( value == null ) {
	      if (! super.isValidNull(value))
			  	throw new DdCheckException(NULL_NOT_VALID,new Object[] {});
	      return;
	  }

	  // Unlike isValid, a wrong type is reported as NOT_VALID with the value text and class name.
	  if (!( value instanceof Timestamp ) )
			  throw new DdCheckException(NOT_VALID,new Object[] {value.toString(),value.getClass().getName()});

	  Timestamp val = (Timestamp) value;

    // Bounds are checked in the order min-inclusive, max-inclusive, min-exclusive, max-exclusive,
    // and only the first violation is reported.
    if ( ( minInclusive != null ) &&
    	 ( val.compareTo((Date)minInclusive) < 0 ) )
    	throw new DdCheckException(BIGGER_THAN_MIN_INCL,new Object[] {val.toString(),minInclusive.toString()});

    if ( ( maxInclusive != null ) &&
         ( val.compareTo((Date)maxInclusive) > 0 ) )
    	throw new DdCheckException(SMALLER_THAN_MAX_INCL,new Object[] {val.toString(),maxInclusive.toString()});

    if ( ( minExclusive != null ) &&
         ( val.compareTo((Date)minExclusive) <= 0 ) )
    	throw new DdCheckException(BIGGER_THAN_MIN_EXCL,new Object[] {val.toString(),minExclusive.toString()});

    if ( ( maxExclusive != null ) &&
         ( val.compareTo((Date)maxExclusive) >= 0 ) )
    	throw new DdCheckException(SMALLER_THAN_MAX_EXCL,new Object[] {val.toString(),maxExclusive.toString()});

    if ( ! matchesPattern(val) )
    	throw new DdCheckException(NO_PATTERN_MATCHING,new Object[] {val.toString(),getPattern()});

    if ( ! matchesEnumeration(val) )
    	throw new DdCheckException(NO_ENUM_MATCHING,new Object[] {val.toString()});
  }


  private  boolean  matchesPattern (Timestamp value) {
      return true;
  }

  private  boolean  matchesEnumeration (Object value) {
    // With no enumeration every value matches, and the type is not checked.
    if ( getEnum() == null )
      return true;

    if ( value instanceof Timestamp )
      return matchesEnumeration ((Timestamp)value);
    else
      throw new IllegalArgumentException();
  }

  private  boolean  matchesEnumeration (Timestamp value) {
	    // When a service is available, its answer alone decides and the stored enumeration is not
	    // consulted.
	    if ( hasSVService() ) {
	      ISimpleValueServices svs = getSVServices();
	      if ( svs != null ) {
	        String xmlValue;
	        // Locked because the static formatter keeps mutable state; its time zone is whatever
	        // setFormatter last set on it.
	        synchronized (XML_FORMATTER) {
	          xmlValue = XML_FORMATTER.format ((Date)value);
	        }
	        return svs.validate(xmlValue);
	      }
	    }

    // Set membership relies on Timestamp equality, which includes nanoseconds.
    return
      getEnum() == null  ||  getEnum().contains(value);
  }

  public  void  setMinInclusive (Object in) {
    // When modification is not allowed, the call returns without effect; null or any non-Timestamp
    // throws IllegalArgumentException.
    if ( !isModifyAllowed() )
      return;

    if ( in instanceof Timestamp )
      minInclusive = (Timestamp) in;
    else
      throw new IllegalArgumentException();
  }

  public  void  setMaxInclusive (Object in) {
    if ( !isModifyAllowed() )
      return;

    if ( in instanceof Timestamp )
      maxInclusive = (Timestamp) in;
    else
      throw new IllegalArgumentException();
  }

  public  void  setMinExclusive (Object in) {
    if ( !isModifyAllowed() )
      return;

    if ( in instanceof Timestamp )
      minExclusive = (Timestamp) in;
    else
      throw new IllegalArgumentException();
  }

  public  void  setMaxExclusive (Object in) {
    if ( !isModifyAllowed() )
      return;

    if ( in instanceof Timestamp )
      maxExclusive = (Timestamp) in;
    else
      throw new IllegalArgumentException();
  }

  public  Object  getMinInclusive () {
    return minInclusive;
  }

  public  Object  getMaxInclusive () {
    return maxInclusive;
  }

  public  Object  getMinExclusive () {
    return minExclusive;
  }

  public  Object  getMaxExclusive () {
    return maxExclusive;
  }

  public  Object  getDefaultValue () {
    return defaultValue;
  }

  public String toString() {
	  // Returns the enumeration text only, and this is what the log lines show as the type.
	  return StringUtil.enumerationToString(getEnum(),getEnumerationTexts());
  }

  /**
   * Validates a parsed value if validation after parsing is switched on.
   */
  private  void checkAfterParse (Timestamp val)
      throws ParseException {

	  // isValid(Timestamp) is used here, so the message is "<value> is not a valid entry" for any
	  // rule broken.
	  if (isValidationAfterParse())
	      if (!isValid(val))
	          throw new ParseException( val + " " + ExTexts.get("002"), 0 );
  }

  /**
   * Initializes the formatter from the format and the locale of this type.
   * The locale language "xml" selects the XML formatter.
   * <p>Is called by the constructor.
   */
  public  void  setFormatter () {
    if (loc.beInfo()) loc.infoT("TimeZone:",new Object[] {DdDictionaryPool.getDefaultTimeZone().toString()});
    String format = getFormat();
    Locale locale;

    if (format == null)
      format = getInitialFormat();
       
    locale = getLocale();
    // Falls back to the JVM default locale when the type has none.
    if (locale == null)
		locale = Locale.getDefault();
       
    // A locale whose language is "xml" uses the XML pattern and ignores the type's format; it also
    // sets non-lenient parsing and the pool time zone on the shared formatter before cloning it.
    if (locale.getLanguage().equalsIgnoreCase("xml")) {
      synchronized (XML_FORMATTER) {
        XML_FORMATTER.setLenient(false);
        XML_FORMATTER.setTimeZone(DdDictionaryPool.getDefaultTimeZone());
        formatter = (DateFormat) XML_FORMATTER.clone();
      }
    }
    else {
	  formatter = new SimpleDateFormat (format, locale);
    }

    // Applied to both branches so each instance parses strictly in the pool's default time zone.
    formatter.setLenient(false);
    formatter.setTimeZone(DdDictionaryPool.getDefaultTimeZone());
  }

  static Class cachedTimestampClass;

  /**
   * Turns a missing class into a NoClassDefFoundError, an Error that callers need not declare.
   */
  static Class loadClass(String clazz) {
	try {
		return Class.forName(clazz);
	}
	catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
  }
}
