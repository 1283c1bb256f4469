/*
 * Describes a float dictionary type that works on primitive float values: parseFloat returns
 * float, getAttributeClass reports float.class, and range checks use plain float comparisons. Each
 * bound is kept twice: a boxed Float whose null means unset, and a primitive copy that the
 * comparisons read. The constructor and the setters fill both. Parsing delegates to the inherited
 * float parser and, when validation after parse is on, throws ParseException for values that
 * isValid rejects.
 */
package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.ParseException;
import java.util.Locale;

/**
 * Primitive comparisons treat -0.0f as equal to 0.0f, and NaN fails every comparison. So with
 * minInclusive 0 the value -0.0f passes, and NaN is rejected as soon as any bound is set.
 */
public class DdTypeFloat extends DdTypeNumber
                      implements DdConstants {

  //............................................................................\r
  // variables
  //............................................................................\r

  private Float minInclusive = null;
  private Float maxInclusive = null;
  private Float minExclusive = null;
  private Float maxExclusive = null;

  /**
   * Primitive copy of minInclusive. It only matters while the boxed field is non-null, because
   * every comparison first tests the boxed field. Clearing the bound to null leaves the old copy
   * in place, where it is ignored. The next three fields follow the same rule.
   */
  private float minInclusiveFloat = 0f;
  private float maxInclusiveFloat = 0f;
  private float minExclusiveFloat = 0f;
  private float maxExclusiveFloat = 0f;

  /**
   * Assigned only in the constructor; read by formatOfDefaultValue and getDefaultValue.
   */
  private Float defaultValue = null;

  // formatting uses fixed US symbols, independent of the default locale
  private static final DecimalFormat XML_FORMATTER
                                = new DecimalFormat( "0.###############E0",
                                      new DecimalFormatSymbols( Locale.US ) );

  //............................................................................\r
  // get attribute class
  //............................................................................\r

  public Class getAttributeClass(){
    // Reports the primitive float class, matching parse(float, String) and parseFloat, which both
    // return float.
    return float.class;
  }

  //............................................................................\r
  // get format
  //............................................................................\r

  public Format getXmlFormatter() {
    // One static instance is shared. The pattern gives one integer digit and at most 15 fraction
    // digits in scientific notation, e.g. 1234.5 becomes 1.2345E3.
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
    // The parsed float is always boxed, so an empty string is not mapped to null here. What
    // happens to it is left to the inherited parseFloat.
    return new Float( parseFloat( value ) );
  }

  public float parse( float reuseValue, String value ) throws ParseException {
    // reuseValue is not read; the freshly parsed float is returned.
    return parseFloat( value );
  }

  public float parseFloat( String value ) throws ParseException
  {
    // In validation-after-parse mode a returned value has already passed isValid(float).
    float p_value = super.parseFloat( value );
    checkAfterParse( p_value );
    return p_value;
  }

  //............................................................................\r
  // is value valid?
  //............................................................................\r

  public boolean isValid( Object value )
  {
    // Null is judged by the inherited null rule. A Float is unboxed and checked as a primitive,
    // and any other type throws IllegalArgumentException.
    if( value == null ) return super.isValidNull( value );
    if( value instanceof Float ) return isValid( ((Float) value).floatValue() );
    throw new IllegalArgumentException();
  }

  public boolean isValid( float value )
  {
    // A primitive cannot be null, so there is no null branch, and a bound counts only when its
    // boxed field is set. Example: minInclusive 1.5 and maxExclusive 2.0 accept 1.5 and 1.99 but
    // reject 2.0.
    return
     (( minInclusive==null || value >= minInclusiveFloat ) &&
     (( maxInclusive==null || value <= maxInclusiveFloat ) &&
     (( minExclusive==null || value  > minExclusiveFloat ) &&
     (( maxExclusive==null || value  < maxExclusiveFloat ) &&
       matchesPattern( value ) &&
       matchesEnumeration( value ) ))));
  }

  public void checkValid( Object value ) throws DdCheckException
  {
    // Null passes unless the inherited null rule forbids it; then NULL_NOT_VALID is thrown with no
    // arguments.
    if( value == null ) {
      if( ! super.isValidNull( value ) )
        throw new DdCheckException( NULL_NOT_VALID, new Object[0] );
      return;
    }
    if( ! (value instanceof Float) ) throw new DdCheckException( NOT_VALID,
                new Object[] { value.toString(), value.getClass().getName() } );
    // Unboxed once, so the checks below compare primitives against the primitive copies of the
    // bounds.
    float p_value = ((Float) value).floatValue();

    int max_ext_length = getMaxExternalLength();
    // A limit of 0 turns the check off. Otherwise the Float text is measured: 0.1f prints as
    // "0.1", 3 characters.
    if( max_ext_length!=0 && new Float(p_value).toString().length() > max_ext_length )
      throw new DdCheckException( WRONG_MAX_EXT_LENGTH,
           new Object[] { value.toString(),
                          new Integer(max_ext_length).toString() } );

    // Each check is written as a negated comparison so that NaN is caught. With NaN and
    // minInclusive 0, !(NaN >= 0) is true, so the exception is thrown. The error arguments take
    // the bound's text from the boxed field.
    if( minInclusive!=null && !(p_value >= minInclusiveFloat) )
      throw new DdCheckException( BIGGER_THAN_MIN_INCL,
                   new Object[] { value.toString(), minInclusive.toString() } );
    if( maxInclusive!=null && !(p_value <= maxInclusiveFloat) )
      throw new DdCheckException( SMALLER_THAN_MAX_INCL,
                   new Object[] { value.toString(), maxInclusive.toString() } );
    if( minExclusive!=null && !(p_value > minExclusiveFloat) )
      throw new DdCheckException( BIGGER_THAN_MIN_EXCL,
                   new Object[] { value.toString(), minExclusive.toString() } );
    if( maxExclusive!=null && !(p_value < maxExclusiveFloat) )
      throw new DdCheckException( SMALLER_THAN_MAX_EXCL,
                   new Object[] { value.toString(), maxExclusive.toString() } );
    // Since matchesPattern returns true, this branch does not throw; the enumeration check is the
    // last rule.
    if( ! matchesPattern( p_value ) )
      throw new DdCheckException( NO_PATTERN_MATCHING,
                   new Object[] { value.toString(), getPattern() } );
    if( ! matchesEnumeration( p_value ) ) throw new DdCheckException( NO_ENUM_MATCHING,
                                  new Object[] { value.toString() } );

  }

  //............................................................................\r
  // matches pattern ?
  //............................................................................\r

  private boolean matchesPattern( float value ){ // patterns are not checked
    return true;
  }

  //............................................................................\r
  // does value match enumeration?
  //............................................................................\r

  private boolean matchesEnumeration( Object value )
  {
    // With no enumeration this returns true before the type test, so even a non-Float matches.
    // Otherwise only a Float is accepted.
    if( getEnum() == null ) { return true; }
    if( value instanceof Float )
      return matchesEnumeration( ((Float) value).floatValue() );
    throw new IllegalArgumentException();
  }

  private boolean matchesEnumeration( float value )
  {
    if( hasSVService() ){
      ISimpleValueServices sv_service = getSVServices();
      // The service receives the Float text, e.g. 2.5f as "2.5", and its answer replaces the
      // enumeration check.
      if( sv_service != null ) return sv_service.validate( new Float(value).toString() );
    }
    // The value is boxed again for the lookup, because the constructor loaded the enumeration as
    // Float values.
    return ( getEnum() == null || getEnum().contains( new Float( value ) ) );
  }

  //............................................................................\r
  // set value
  //............................................................................\r

  public void setMinInclusive( Object value )
  {
    // Does nothing while modification is not allowed. A Float updates both the boxed bound and its
    // primitive copy; null clears only the boxed field. The other three setters work the same way.
    if( isModifyAllowed() ){
      if( value == null ) minInclusive = null;
      else {
        if( value instanceof Float ) {
          minInclusive = (Float) value;
          minInclusiveFloat = minInclusive.floatValue();
        }
        else throw new IllegalArgumentException();
      }
    }
  }

  public void setMaxInclusive( Object value )
  {
    if( isModifyAllowed() ){
      if( value == null ) maxInclusive = null;
      else {
        if( value instanceof Float ) {
          maxInclusive = (Float) value;
          maxInclusiveFloat = maxInclusive.floatValue();
        }
        else throw new IllegalArgumentException();
      }
    }
  }

  public void setMinExclusive( Object value )
  {
    if( isModifyAllowed() ){
      if( value == null ) minExclusive = null;
      else {
        if( value instanceof Float ) {
          minExclusive = (Float) value;
          minExclusiveFloat = minExclusive.floatValue();
        }
        else throw new IllegalArgumentException();
      }
    }
  }

  public void setMaxExclusive( Object value )
  {
    if( isModifyAllowed() ){
      if( value == null ) maxExclusive = null;
      else {
        if( value instanceof Float ) {
          maxExclusive = (Float) value;
          maxExclusiveFloat = maxExclusive.floatValue();
        }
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
    // Prints the four bounds after the inherited description, then the enumeration; the default
    // value is not included.
    return super.toString() + "  SchemaType" + "\n" +
                     "    minInclusive         : " + getMinInclusive() + "\n" +
                     "    maxInclusive         : " + getMaxInclusive() + "\n" +
                     "    minExclusive         : " + getMinExclusive() + "\n" +
                     "    maxExclusive         : " + getMaxExclusive() + "\n" +
                     StringUtil.enumerationToString( getEnum(), getEnumerationTexts() );
  }

  //............................................................................\r
  // internal methods
  //............................................................................\r

  private void checkAfterParse( float value ) throws ParseException
  {
    // value + " " renders the float in Java's default text form before the text under key 002. The
    // error offset is 0.
    if( isValidationAfterParse() && ! isValid( value ) ) {
      throw new ParseException(value+" "+ExTexts.get("002"),0);
    }
  }

  //............................................................................\r
  // constructor
  //............................................................................\r

  public DdTypeFloat( IDataProvider isrv, Locale loc_id, XmlMap xml_map )
  {
    super( isrv, loc_id, xml_map );

    // Bounds come from SimpleType/SchemaType and the default from
    // SimpleType/ExternalRepresentation.
    XmlMap simple_type          = xml_map.getXmlMap( "SimpleType" );
    XmlMap schema_type          = simple_type.getXmlMap( "SchemaType" );
    XmlMap external_rep         = simple_type.getXmlMap( "ExternalRepresentation" );
    XmlMap enumeration_values   = simple_type.getXmlMap( "EnumerationValues" );

    // EnumerationValues is optional. When it is absent, setEnum is not called and the enumeration
    // stays as the superclass constructor left it.
    if( enumeration_values != null ){
      setEnum( enumeration_values.getFloatSet( "EnumerationValue",
                                               "value" ) );
    }

    // Assigned after super returns, so the superclass constructor sees every bound as null.
    minInclusive = schema_type.getFloatObject("minInclusive"); // may be null
    maxInclusive = schema_type.getFloatObject("maxInclusive"); // may be null
    minExclusive = schema_type.getFloatObject("minExclusive"); // may be null
    maxExclusive = schema_type.getFloatObject("maxExclusive"); // may be null
    defaultValue = external_rep.getFloatObject("defaultValue");// may be null
    // Primitive copies are filled only for bounds that are present. Absent ones keep 0f, which is
    // never compared because the boxed field stays null.
    if( minInclusive != null ) minInclusiveFloat = minInclusive.floatValue();
    if( maxInclusive != null ) maxInclusiveFloat = maxInclusive.floatValue();
    if( minExclusive != null ) minExclusiveFloat = minExclusive.floatValue();
    if( maxExclusive != null ) maxExclusiveFloat = maxExclusive.floatValue();
  }
}
