/*
 * Describes a nullable Float dictionary type whose bounds, default value and enumeration are read
 * from a nested XmlMap when it is built. Text becomes a Float through the inherited parser, and in
 * validation-after-parse mode a value that isValid rejects raises a ParseException. isValid
 * returns a boolean, while checkValid runs length, range, pattern and enumeration rules in that
 * order and throws a DdCheckException for the first one that fails. The setters can replace bounds
 * only while modification is allowed.
 */
package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.ParseException;
import java.util.Locale;

/**
 * Bounds are compared with Float.compareTo, which puts -0.0f below 0.0f and NaN above everything.
 * So minInclusive 0 rejects -0.0f, and NaN passes every minimum but fails every maximum.
 */
public class DdTypeFloatObject extends DdTypeNumber
                    implements DdConstants {

  //............................................................................\r
  // variables
  //............................................................................\r

  private Float minInclusive = null;
  private Float maxInclusive = null;
  private Float minExclusive = null;
  private Float maxExclusive = null;
  /**
   * Assigned only in the constructor; read by formatOfDefaultValue, getDefaultValue and toString.
   */
  private Float defaultValue = null;

  // formatting uses locale-independent symbols so the decimal separator is always a period
  private static final DecimalFormat XML_FORMATTER
                                = new DecimalFormat( "0.###############E0",
                                      new DecimalFormatSymbols( Locale.US ) );

  //............................................................................\r
  // get attribute class
  //............................................................................\r

  public Class getAttributeClass(){
    // On the first call, java.lang.Float is resolved by name and kept in the static floatClass;
    // later calls reuse it.
    return floatClass == null ? floatClass = classForName( "java.lang.Float" ) : floatClass ;
  }

  //............................................................................\r
  // get format
  //............................................................................\r

  public Format getXmlFormatter() {
    // One static instance is shared. The pattern gives scientific notation with up to 15 fraction
    // digits, e.g. 0.25 becomes 2.5E-1.
    return XML_FORMATTER;
  }

  public String formatOfDefaultValue() {
    // With no default configured this returns an empty string rather than null; otherwise the
    // inherited format method produces the text.
    if ( defaultValue == null ) return "";
    return format( defaultValue );
  }

  //............................................................................\r
  // convert String into object
  //............................................................................\r

  public Object parse( String value ) throws ParseException {
    // Empty text gives null, meaning no value. A null argument throws NullPointerException at
    // equals, and other text is parsed and checked.
    if ( value.equals( "" ) ) return null;
    return parseFloatObject( value );
  }

  public Float parse( Float reuseValue, String value ) throws ParseException {
    // reuseValue is not read. An empty string is not mapped to null here but passed to
    // parseFloatObject.
    return parseFloatObject( value );
  }

  public Float parseFloatObject( String value ) throws ParseException
  {
    // When validation after parse is on, checkAfterParse throws before a value that fails isValid
    // can be returned.
    Float p_value = super.parseFloatObject( value );
    checkAfterParse( p_value );
    return p_value;
  }

  //............................................................................\r
  // is value valid?
  //............................................................................\r

  public boolean isValid( Object value ){
    // Null follows the inherited null rule. Any type other than Float throws
    // IllegalArgumentException instead of returning false.
    if( value == null ) return super.isValidNull( value );
    if( value instanceof Float ) return isValid( (Float) value );
    throw new IllegalArgumentException();
  }

  public boolean isValid( Float value ){
    // Every bound, the pattern and the enumeration must hold, and the chain stops at the first
    // false. Example: minInclusive 1.0 and maxExclusive 5.0 accept 1.0 but reject 5.0.
    if( value == null ) return super.isValidNull( value );
    return
     (( minInclusive==null || value.compareTo( minInclusive ) >= 0 ) &&
     (( maxInclusive==null || value.compareTo( maxInclusive ) <= 0 ) &&
     (( minExclusive==null || value.compareTo( minExclusive ) > 0 ) &&
     (( maxExclusive==null || value.compareTo( maxExclusive ) < 0 ) &&
       matchesPattern( value ) &&
       matchesEnumeration( value ) ))));
  }

  public void checkValid( Object value ) throws DdCheckException {
    if( value == null ) {
      // Null is accepted unless the inherited null rule forbids it; then NULL_NOT_VALID is thrown
      // with no arguments.
      if( ! super.isValidNull( value ) )
        throw new DdCheckException( NULL_NOT_VALID, new Object[0] );
      return;
    }
    Float p_value = null;
    // Only a Float enters the checks; anything else falls through to the NOT_VALID exception at
    // the end.
    if( value instanceof Float ) {
      p_value = (Float) value;
      int max_ext_length = getMaxExternalLength();
      // A limit of 0 disables the check. Otherwise 1.0E10f prints as "1.0E10", 6 characters, and
      // fails a limit of 5.
      if( max_ext_length!=0 && p_value.toString().length() > max_ext_length )
        throw new DdCheckException( WRONG_MAX_EXT_LENGTH,
             new Object[] { value.toString(),
                            new Integer(max_ext_length).toString() } );
      // Bounds are checked minimum inclusive, maximum inclusive, minimum exclusive, then maximum
      // exclusive, and the first one broken is thrown.
      if( minInclusive!=null && p_value.compareTo( minInclusive ) < 0 )
        throw new DdCheckException( BIGGER_THAN_MIN_INCL,
                     new Object[] { value.toString(), minInclusive.toString() } );
      if( maxInclusive!=null && p_value.compareTo( maxInclusive ) > 0 )
        throw new DdCheckException( SMALLER_THAN_MAX_INCL,
                     new Object[] { value.toString(), maxInclusive.toString() } );
      if( minExclusive!=null && p_value.compareTo( minExclusive ) <= 0 )
        throw new DdCheckException( BIGGER_THAN_MIN_EXCL,
                     new Object[] { value.toString(), minExclusive.toString() } );
      if( maxExclusive!=null && p_value.compareTo( maxExclusive ) >= 0 )
        throw new DdCheckException( SMALLER_THAN_MAX_EXCL,
                     new Object[] { value.toString(), maxExclusive.toString() } );
      // Since matchesPattern returns true, this branch does not throw.
      if( ! matchesPattern( p_value ) )
        throw new DdCheckException( NO_PATTERN_MATCHING,
                     new Object[] { value.toString(), getPattern() } );
      if( ! matchesEnumeration( p_value ) ) throw new DdCheckException( NO_ENUM_MATCHING,
                                    new Object[] { value.toString() } );
      // Returning here keeps a valid Float from reaching the NOT_VALID throw below.
      return;
    }
    throw new DdCheckException( NOT_VALID,
                   new Object[] { value.toString(), value.getClass().getName() } );
  }

  //............................................................................\r
  // matches pattern ?
  //............................................................................\r

  private boolean matchesPattern( Float value ){ // patterns are not checked
    return true;
  }

  //............................................................................\r
  // does value match enumeration?
  //............................................................................\r

  private boolean matchesEnumeration( Object value ){
    // Dispatches to the Float overload; anything else, null included, throws
    // IllegalArgumentException.
    if( value instanceof Float ) return matchesEnumeration( (Float) value );
    throw new IllegalArgumentException();
  }

  private boolean matchesEnumeration( Float value ){
    // The service gets the Float object itself, not its text, and its answer replaces the
    // enumeration check. Without a usable service, a missing enumeration accepts everything and a
    // present one must contain the value.
    if( hasSVService() ){
      ISimpleValueServices sv_service = getSVServices();
      if( sv_service != null ) return sv_service.validate( value );
    }
    return
     (( getEnum() == null ) ||
       getEnum().contains( value ));
  }

  //............................................................................\r
  // set value
  //............................................................................\r

  public void setMinInclusive( Object value ){
    // Does nothing while modification is not allowed. Null clears the bound and a non-Float throws
    // IllegalArgumentException; the other three setters match.
    if( isModifyAllowed() ){
      if( value == null ) minInclusive = null;
      else {
        if( value instanceof Float ) minInclusive = (Float) value;
        else throw new IllegalArgumentException();
      }
    }
  }

  public void setMaxInclusive( Object value ){
    if( isModifyAllowed() ){
      if( value == null ) maxInclusive = null;
      else {
        if( value instanceof Float ) maxInclusive = (Float) value;
        else throw new IllegalArgumentException();
      }
    }
  }

  public void setMinExclusive( Object value ){
    if( isModifyAllowed() ){
      if( value == null ) minExclusive = null;
      else {
        if( value instanceof Float ) minExclusive = (Float) value;
        else throw new IllegalArgumentException();
      }
    }
  }

  public void setMaxExclusive( Object value ){
    if( isModifyAllowed() ){
      if( value == null ) maxExclusive = null;
      else {
        if( value instanceof Float ) maxExclusive = (Float) value;
        else throw new IllegalArgumentException();
      }
    }
  }

  //............................................................................\r
  // get value
  //............................................................................\r

  public Object getMinInclusive(){ return minInclusive; }
  public Object getMaxInclusive(){ return maxInclusive; }
  public Object getMinExclusive(){ return minExclusive; }
  public Object getMaxExclusive(){ return maxExclusive; }
  public Object getDefaultValue() { return defaultValue; }

  //............................................................................\r
  // string representation
  //............................................................................\r

  public String toString(){
    // Prints the bounds and the default value after the inherited description, then each
    // enumeration value with its text. Unset entries print as null.
    return super.toString() + "  SchemaType" + "\n" +
                     "    minInclusive         : " + getMinInclusive() + "\n" +
                     "    maxInclusive         : " + getMaxInclusive() + "\n" +
                     "    minExclusive         : " + getMinExclusive() + "\n" +
                     "    maxExclusive         : " + getMaxExclusive() + "\n" +
                     "    defaultValue         : " + defaultValue + "\n" +
                     "  Enumeration" + "\n" +
                     StringUtil.enumerationToString( getEnum(), getEnumerationTexts() );
  }

  //............................................................................\r
  // internal methods
  //............................................................................\r

  private void checkAfterParse( Float value ) throws ParseException
  {
    // Runs only when validation after parse is on. The message is the value plus the text under
    // key 002, with error offset 0.
    if( isValidationAfterParse() && !isValid( value ) ) {
      throw new ParseException( value + " " + ExTexts.get ("002"), 0 );
    }
  }

  //.........................................................................\r
  // lazily loaded attribute class
  //.........................................................................\r

  private static Class floatClass; // not synchronized

  /**
   * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, so getAttributeClass
   * declares no checked exception.
   */
  static Class classForName( String name ){
    try { return Class.forName( name );
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

  //.........................................................................\r
  // constructor
  //.........................................................................\r

  public DdTypeFloatObject( IDataProvider isrv, Locale loc_id, XmlMap xml_map  ){
    super( isrv, loc_id, xml_map );
    // Bounds are read from SimpleType/SchemaType and the default from
    // SimpleType/ExternalRepresentation.
    XmlMap simple_type          = xml_map.getXmlMap( "SimpleType" );
    XmlMap schema_type          = simple_type.getXmlMap( "SchemaType" );
    XmlMap external_rep         = simple_type.getXmlMap( "ExternalRepresentation" );
    XmlMap enumeration_values   = simple_type.getXmlMap( "EnumerationValues" );
    // EnumerationValues may be absent; then the enumeration stays as the superclass constructor
    // set it.
    if( enumeration_values != null ){
      setEnum( enumeration_values.getFloatSet( "EnumerationValue",
                                                "value" ) );
    }
    // Assigned after super returns, so the superclass constructor sees all bounds as null.
    minInclusive = schema_type.getFloatObject("minInclusive"); // may be null
    maxInclusive = schema_type.getFloatObject("maxInclusive"); // may be null
    minExclusive = schema_type.getFloatObject("minExclusive"); // may be null
    maxExclusive = schema_type.getFloatObject("maxExclusive"); // may be null
    defaultValue = external_rep.getFloatObject("defaultValue");// may be null
  }

}
