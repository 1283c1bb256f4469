package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;

import java.text.ParseException;
import java.util.Locale;

/**
 * Implementation of the Object form of a Byte type.
 * <BR>
 * <P>
 * @see         IDataType
 * @see         DdSimpleType
 * @see         DdConstants
 */
public class DdTypeByteObject extends DdTypeNumber implements DdConstants {
  private Byte      minInclusive = null;
  private Byte      maxInclusive = null;
  private Byte      minExclusive = null;
  private Byte      maxExclusive = null;
  private Byte 	  defaultValue = null;

  /** 
   * Creates a new instance of DdTypeByteObject that implements the object form of Byte type.
   * The object form allows to represent the null value.
   * <P>
   * @see IDataType
   * @see IDataContainer
   * @see DdSimpleType
   */
  public DdTypeByteObject(IDataProvider provider, Locale locale, XmlMap xmlMap)  {
    super(provider, locale, xmlMap);

    XmlMap tmap = xmlMap.getXmlMap("SimpleType");
    XmlMap smap = tmap.getXmlMap("SchemaType");
    XmlMap emap = tmap.getXmlMap("ExternalRepresentation");
    XmlMap enumMap = tmap.getXmlMap("EnumerationValues");
    if(enumMap!=null) this.setEnum(enumMap.getByteSet("EnumerationValue", "value"));

    this.minInclusive = smap.getByteObject("minInclusive");
    this.maxInclusive = smap.getByteObject("maxInclusive");
    this.minExclusive = smap.getByteObject("minExclusive");
    this.maxExclusive = smap.getByteObject("maxExclusive");
    this.defaultValue =emap.getByteObject("defaultValue");
  }

  /**
   * Returns the class, that is used to represent this data type on attribute level of 
   * a data container. It is Byte object form and can contain the null value.
   * <BR>
   * <P>
   * @return the class object of Byte
   */
  public Class getAttributeClass()	{
    return Byte.class;
  }

  public String formatOfDefaultValue() {
    if(defaultValue==null) return "";
    else                   return format(defaultValue);
  }

  /**
   * See parseByteObject(String).
   */
  public Object  parse(String text) throws ParseException  {
    if(text.equals("")) return null;
    else                return parseByteObject(text);
  }
  
  /**
   * See parseByteObject(String).
   */
  public Byte parse(Byte value, String text) throws ParseException  {
    return parseByteObject(text);
  }
  
  /**
   * Evaluates a string and returns a Byte object. Throws an execption if the text can't
   * be parsed, or the value is not valid with respect to checks defined in the type.
   * <BR>
   * <P>
   * @param text the text to parse.
   * @return the Byte object
   * @exception ParseException
   */
  public Byte parseByteObject(String text) throws ParseException  {
    Byte value = super.parseByteObject(text);
    checkAfterParse(value);
    return value;
  }

  /**
   * Tests if the object value is a valid byte_Object value for this data type.
   * To do that it calls the isValid(Byte) method.
   * <BR>
   * <P>
   * @param value The object value to be checked.
   * @return true if the object is a valid byte_Object value.
   */
  public boolean isValid(Object value)   {
    if(value==null) return super.isValidNull(value); //return or throw depending on isValidNull
    if(value instanceof Byte) {
      return isValid((Byte)value);
    }
    throw new IllegalArgumentException();
  }

  /**
   * Tests if the Byte value is a valid byte_Object value for this data type.
   * @param value The byte_Object value to be checked.
   * @return true if the byte_Object is a valid byte value.
   */
  public boolean isValid(Byte value) {
    if (value == null)    return super.isValidNull(value);
    else {
      return (minInclusive == null || value.compareTo(minInclusive) >= 0) &&
             (maxInclusive == null || value.compareTo(maxInclusive) <= 0) &&
             (minExclusive == null || value.compareTo(minExclusive) > 0) &&
             (maxExclusive == null || value.compareTo(maxExclusive) < 0) && 
             matchesPattern(value) && matchesEnumeration(value);
    }
  }

  /**
   * Tests the value to be a valid byte_Object value for this data type.
   * <BR>
   * <P>
   * @param value The object value to be checked.
   * @exception DdCheckException
   */
  public void checkValid(Object value) throws DdCheckException  {
    if(value==null) {
      if(!super.isValidNull(value))
          throw new DdCheckException(NULL_NOT_VALID, new Object[0]);
    }
    else {
      Byte byteValue = null;
      if(value instanceof Byte) byteValue = (Byte)value;
      else {
        throw new DdCheckException(NOT_VALID, new Object[] {value.toString(),
                                    value.getClass().getName()});
      }
      int maxExtLength = getMaxExternalLength();
      if(maxExtLength!=0 && byteValue.toString().length() > maxExtLength)
          throw new DdCheckException(WRONG_MAX_EXT_LENGTH, new Object[] {value.toString(), new Integer(maxExtLength).toString()});

      if(minInclusive != null && byteValue.compareTo(minInclusive) < 0)
          throw new DdCheckException(BIGGER_THAN_MIN_INCL, new Object[] {value.toString(), minInclusive.toString()});
      if(maxInclusive != null && byteValue.compareTo(maxInclusive) > 0)
          throw new DdCheckException(SMALLER_THAN_MAX_INCL, new Object[] {value.toString(), maxInclusive.toString()});
      if(minExclusive != null && byteValue.compareTo(minExclusive) <= 0)
          throw new DdCheckException(BIGGER_THAN_MIN_EXCL, new Object[] {value.toString(), minExclusive.toString()});
      if(maxExclusive != null && byteValue.compareTo(maxExclusive) >= 0)
          throw new DdCheckException(SMALLER_THAN_MAX_EXCL, new Object[] {value.toString(), maxExclusive.toString()});
      if(!matchesPattern(byteValue))
          throw new DdCheckException(NO_PATTERN_MATCHING, new Object[] {value.toString(), getPattern()});
      if(!matchesEnumeration(byteValue))
          throw new DdCheckException(NO_ENUM_MATCHING, new Object[] {value.toString()});
    } 
  }

  private boolean matchesPattern(Byte value) {
    return true; // no patterns supported
  }
  
  private boolean matchesEnumeration(Object value) {
    if(value instanceof Byte) return matchesEnumeration((Byte)value);
    throw new IllegalArgumentException();
  }
  
  private boolean matchesEnumeration(Byte value) {
    if(hasSVService()) {
      ISimpleValueServices svsServices = getSVServices();
      if(svsServices!=null) return svsServices.validate(value);
    }
    return (getEnum() == null || getEnum().contains(value));
  }
  
  /**
   * Sets the minInclusive
   * <P>
   * @param minInclusive The minInclusive to set.
   * @exception IllegalArgumentException
   */
  public void setMinInclusive(Object minInclusive) {
    if(isModifyAllowed()) {
      if(minInclusive==null) this.minInclusive = null;
      else {
        if(minInclusive instanceof Byte)  {
          this.minInclusive = (Byte)minInclusive;
        }
        else throw new IllegalArgumentException();
      }
    }
  }

  /**
   * Sets the maxInclusive.
   * <BR>
   * <P>
   * @param maxInclusive The maxInclusive to set.
   * @exception IllegalArgumentException
   */
  public void setMaxInclusive(Object maxInclusive)  {
    if(isModifyAllowed()) {
      if (maxInclusive==null) this.maxInclusive = null;
      else {
        if(maxInclusive instanceof Byte)  {
          this.maxInclusive = (Byte)maxInclusive;
        }
        else throw new IllegalArgumentException();
      }
    }
  }

  /**
   * Sets the minExclusive.
   * <BR>
   * <P>
   * @param minExclusive The minExclusive to set.
   * @exception IllegalArgumentException
   */
  public void setMinExclusive(Object minExclusive) {
    if(isModifyAllowed()) {
      if(minExclusive == null)  this.minExclusive = null;
      else {
        if(minExclusive instanceof Byte)  {
          this.minExclusive = (Byte)minExclusive;
        }
        else throw new IllegalArgumentException();
      }
    }
  }

  /**
   * Sets the maxExclusive.
   * <BR>
   * <P>
   * @param maxExclusive The maxExclusive to set.
   * @exception IllegalArgumentException
   */
  public void setMaxExclusive(Object maxExclusive) {
    if(isModifyAllowed()) {
      if(maxExclusive==null)  this.maxExclusive = null;
      else {
        if(maxExclusive instanceof Byte)  {
          this.maxExclusive = (Byte)maxExclusive;
        }
        else throw new IllegalArgumentException();
      }
    }
  } 


  //-----------------------------------------------------------------------
  //Getters
  //-----------------------------------------------------------------------
  /**
   * Returns the minInclusive as Object form. This can be null, so it 
   * doesn't say anything.
   * <BR>
   * <P>
   * @return The Object form of minInclusive, it can be null.
   */
  public Object getMinInclusive() {
    return minInclusive;
  }

  /**
   * Returns the maxInclusive as Object form. This can be null, so it doesn't say anything.
   * <BR>
   * <P>
   * @return The maxInclusive value, it can be null.
   */
  public Object getMaxInclusive() {
    return maxInclusive;
  }

  /**
   * Returns the minExclusive as Object form. This can be null, so it doesn't say anything.
   * <BR>
   * <P>
   * @return The minExclusive value, it can be null.
   */
  public Object getMinExclusive() {
    return minExclusive;
  }
  
  /** 
   * Returns the maxExclusive as Object form. This can be null, so it doesn't say anything.
   * <BR>
   * <P>
   * @return The maxExclusive value, it can be null.
   */
  public Object getMaxExclusive() {
    return maxExclusive;
  }

  /** 
   * Returns the defaultValue as Object form. This can be null, so it doesn't say anything.
   * <BR>
   * <P>
   * @return The defaultValue value, it can be null.
   */
  public Object getDefaultValue() {
    return defaultValue;
  }
  
  /** 
   * Returns the byte type as general string representation.
   * <BR>
   * <P>
   * @return a string representation of the type.
   */
  public String toString() {
    return super.toString() + "  SchemaType\n" +
    	   "    minInclusive         : "+getMinInclusive()+"\n"+
           "    maxInclusive         : "+getMaxInclusive()+"\n"+
           "    minExclusive         : "+getMinExclusive()+"\n"+
           "    maxExclusive         : "+getMaxExclusive()+"\n"+
           "    defaultValue         : "+defaultValue + "\n"+
           "  Enumeration\n"+
       StringUtil.enumerationToString(getEnum(), getEnumerationTexts());
  }
  
  private void checkAfterParse(Byte value) throws ParseException {
    if(isValidationAfterParse() && !isValid(value)) 
        throw new ParseException(""+value+" "+ExTexts.get("002"), 0);
  }
}
