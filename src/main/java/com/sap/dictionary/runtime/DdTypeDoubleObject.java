/*
 * Describes a nullable Double dictionary type whose bounds, default value and enumeration are read
 * from a nested XmlMap at construction. Text becomes a Double through the inherited number parser.
 * When validation after parse is on, a value that isValid rejects raises a ParseException. isValid
 * only answers true or false, while checkValid applies the same rules in a fixed order and throws
 * a DdCheckException naming the first rule that failed. The setters can change bounds later, but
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
 * Bounds are compared with Double.compareTo, which orders -0.0 below 0.0 and NaN above every other
 * value including positive infinity. So with minInclusive 0.0 the value -0.0 is rejected, and NaN
 * passes any minimum but fails any maximum.
 */
public class DdTypeDoubleObject extends DdTypeNumber
                             implements DdConstants {

  //............................................................................\r
  // variables
  //............................................................................\r

  private Double minInclusive = null;
  /**
   * A bound field that is null counts as unset, and its range check passes.
   */
  private Double maxInclusive = null;
  private Double minExclusive = null;
  private Double maxExclusive = null;
  /**
   * Assigned only in the constructor; read by formatOfDefaultValue, getDefaultValue and toString.
   */
  private Double defaultValue = null;

  // formatting uses fixed US symbols, independent of the default locale
  private static final DecimalFormat XML_FORMATTER
                                = new DecimalFormat( "0.###############E0",
                                      new DecimalFormatSymbols( Locale.US ) );

  //............................................................................\r
  // get attribute class
  //............................................................................\r

  public Class getAttributeClass(){
    // Resolves java.lang.Double by name on the first call and stores it in the static doubleClass;
    // later calls return the stored Class.
    return doubleClass == null ? doubleClass = classForName( "java.lang.Double" ) : doubleClass ;
  }

  //............................................................................\r
  // get format
  //............................................................................\r

  public Format getXmlFormatter() {
    // One static instance is shared by all callers. The pattern gives scientific notation with one
    // integer digit and up to 15 fraction digits, e.g. 1234.5 becomes 1.2345E3 and 0.5 becomes
    // 5E-1.
    return XML_FORMATTER;
  }

  public String formatOfDefaultValue() {
    // With no default configured this returns an empty string rather than null; otherwise the text
    // comes from the inherited format method.
    if ( defaultValue == null ) return "";
    return format( defaultValue );
  }

  //............................................................................\r
  // convert String into object
  //............................................................................\r

  public Object parse( String value ) throws ParseException {
    // Empty text means no value and gives null. A null argument throws NullPointerException at
    // equals. Any other text goes through parseDoubleObject and its check after parse.
    if ( value.equals( "" ) ) return null;
    return parseDoubleObject( value );
  }

  public Double parse( Double reuseObject, String value ) throws ParseException {
    // reuseObject is not read. An empty string is not turned into null here but goes straight to
    // parseDoubleObject.
    return parseDoubleObject( value );
  }

  public Double parseDoubleObject( String value ) throws ParseException
  {
    // In validation-after-parse mode a returned value has already passed isValid, because
    // checkAfterParse throws first.
    Double d_value = super.parseDoubleObject( value );
    checkAfterParse( d_value );
    return d_value;
  }

  //............................................................................\r
  // is value valid?
  //............................................................................\r

  public boolean isValid( Object value ){
    // Null is judged by the inherited null rule. A non-Double throws IllegalArgumentException
    // rather than returning false.
    if( value == null ) return super.isValidNull( value );
    if( value instanceof Double ) return isValid( (Double) value );
    throw new IllegalArgumentException();
  }

  public boolean isValid( Double value ){
    // All four bounds, the pattern and the enumeration must pass, and evaluation stops at the
    // first false, so the enumeration service is consulted only when every bound holds. Example:
    // minExclusive 0.0 and maxInclusive 10.0 accept 10.0 but reject 0.0.
    if( value == null ) return super.isValidNull( value );
    return
     (( minInclusive==null || value.compareTo( minInclusive ) >= 0 ) &&
     (( maxInclusive==null || value.compareTo( maxInclusive ) <= 0 ) &&
     (( minExclusive==null || value.compareTo( minExclusive ) > 0 ) &&
     (( maxExclusive==null || value.compareTo( maxExclusive) < 0 ) &&
       matchesPattern( value ) &&
       matchesEnumeration( value ) ))));
  }

  public void checkValid( Object value ) throws DdCheckException {
    // Null passes unless the inherited null rule forbids it; then NULL_NOT_VALID is thrown with an
    // empty argument array.
    if( value == null ) {
      if( ! super.isValidNull( value ) )
        throw new DdCheckException( NULL_NOT_VALID, new Object[0] );
      return;
    }
    // A wrong type is reported as NOT_VALID with the value text and its class name, where isValid
    // would throw IllegalArgumentException.
    if( ! (value instanceof Double) ) throw new DdCheckException( NOT_VALID,
                   new Object[] { value.toString(), value.getClass().getName() } );
    Double d_value = (Double) value;

    // A maximum external length of 0 turns this check off. Otherwise it limits the Double.toString
    // text: 12345.0 prints as "12345.0", 7 characters, which fails a limit of 6.
    int max_ext_length = getMaxExternalLength();
    if( max_ext_length!=0 && d_value.toString().length() > max_ext_length )
      throw new DdCheckException( WRONG_MAX_EXT_LENGTH,
           new Object[] { value.toString(),
                          new Integer(max_ext_length).toString() } );
    // Only the first failure is thrown, so a value that breaks both the length limit and a bound
    // is reported as WRONG_MAX_EXT_LENGTH.
    if( minInclusive!=null && d_value.compareTo( minInclusive ) < 0 )
      throw new DdCheckException( BIGGER_THAN_MIN_INCL,
                   new Object[] { value.toString(), minInclusive.toString() } );
    if( maxInclusive!=null && d_value.compareTo( maxInclusive ) > 0 )
      throw new DdCheckException( SMALLER_THAN_MAX_INCL,
                   new Object[] { value.toString(), maxInclusive.toString() } );
    if( minExclusive!=null && d_value.compareTo( minExclusive ) <= 0 )
      throw new DdCheckException( BIGGER_THAN_MIN_EXCL,
                   new Object[] { value.toString(), minExclusive.toString() } );
    if( maxExclusive!=null && d_value.compareTo( maxExclusive ) >= 0 )
      throw new DdCheckException( SMALLER_THAN_MAX_EXCL,
                   new Object[] { value.toString(), maxExclusive.toString() } );
    // Since matchesPattern returns true, this branch does not throw, and the enumeration check
    // below is the last rule.
    if( ! matchesPattern( d_value ) )
      throw new DdCheckException( NO_PATTERN_MATCHING,
                   new Object[] { value.toString(), getPattern() } );
    if( ! matchesEnumeration( d_value ) ) throw new DdCheckException( NO_ENUM_MATCHING,
                                  new Object[] { value.toString() } );
  }

  //............................................................................\r
  // matches pattern ?
  //............................................................................\r

  private boolean matchesPattern( Double value ){ // patterns are not checked
    return true;
  }

  //............................................................................\r
  // does value match enumeration?
  //............................................................................\r

  private boolean matchesEnumeration( Object value ){
    // Dispatches to the Double overload. Any other argument, null included, throws
    // IllegalArgumentException.
    if( value instanceof Double ) return matchesEnumeration( (Double) value );
    throw new IllegalArgumentException();
  }

  private boolean matchesEnumeration( Double value ){
    // A simple value service that is present and non-null decides alone, and the enumeration is
    // then not consulted. Otherwise a missing enumeration accepts every value, and a present one
    // must contain the value.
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
    // Does nothing while modification is not allowed. Null clears the bound, and any non-Double
    // throws IllegalArgumentException. The other three setters follow the same rule.
    if( isModifyAllowed() ){
      if( value == null ) minInclusive = null;
      else {
        if( value instanceof Double ) minInclusive = (Double) value;
        else throw new IllegalArgumentException();
      }
    }
  }

  public void setMaxInclusive( Object value ){
    if( isModifyAllowed() ){
      if( value == null ) maxInclusive = null;
      else {
        if( value instanceof Double ) maxInclusive = (Double) value;
        else throw new IllegalArgumentException();
      }
    }
  }

  public void setMinExclusive( Object value ){
    if( isModifyAllowed() ){
      if( value == null ) minExclusive = null;
      else {
        if( value instanceof Double ) minExclusive = (Double) value;
        else throw new IllegalArgumentException();
      }
    }
  }

  public void setMaxExclusive( Object value ){
    if( isModifyAllowed() ){
      if( value == null ) maxExclusive = null;
      else {
        if( value instanceof Double ) maxExclusive = (Double) value;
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
    // Lists the four bounds and the default value after the inherited description, then the
    // enumeration values with their texts. Unset entries print as null.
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

  private void checkAfterParse( Double value ) throws ParseException
  {
    // Runs only when validation after parse is on. The message is the value followed by the text
    // fetched under key 002, with error offset 0.
    if( isValidationAfterParse() && ! isValid( value ) ) {
      throw new ParseException( value+" "+ExTexts.get("002"), 0);
    }
  }

  //.........................................................................\r
  // lazily loaded attribute class
  //.........................................................................\r

  private static Class doubleClass; // not synchronized

  /**
   * Turns a missing class into the unchecked NoClassDefFoundError, so callers need not handle
   * ClassNotFoundException.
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

  public DdTypeDoubleObject( IDataProvider isrv, Locale loc_id, XmlMap xml_map  ){
    super( isrv, loc_id, xml_map );
    // The description is nested: bounds come from SimpleType/SchemaType and the default from
    // SimpleType/ExternalRepresentation.
    XmlMap simple_type          = xml_map.getXmlMap( "SimpleType" );
    XmlMap schema_type          = simple_type.getXmlMap( "SchemaType" );
    XmlMap external_rep         = simple_type.getXmlMap( "ExternalRepresentation" );
    XmlMap enumeration_values   = simple_type.getXmlMap( "EnumerationValues" );
    // EnumerationValues is optional. When it is absent, setEnum is not called and the enumeration
    // stays as the superclass constructor left it.
    if( enumeration_values != null ){
      setEnum( enumeration_values.getDoubleSet( "EnumerationValue",
                                                "value" ) );
    }
    // These assignments run after super returns, so while the superclass constructor runs, every
    // bound is still null.
    minInclusive = schema_type.getDoubleObject("minInclusive"); // may be null
    maxInclusive = schema_type.getDoubleObject("maxInclusive"); // may be null
    minExclusive = schema_type.getDoubleObject("minExclusive"); // may be null
    maxExclusive = schema_type.getDoubleObject("maxExclusive"); // may be null
    defaultValue = external_rep.getDoubleObject("defaultValue");// may be null
  }

}
