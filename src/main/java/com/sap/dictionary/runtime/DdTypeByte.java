package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;

import java.text.ParseException;
import java.util.Locale;

/**
 * Implementation of a byte type.
 * <BR>
 * <P>
 * @see         IDataType
 * @see         DdSimpleType
 * @see         DdConstants
 */
public class DdTypeByte extends DdTypeNumber implements DdConstants {
  private Byte      minInclusive = null;
  private Byte      maxInclusive = null;
  private Byte      minExclusive = null;
  private Byte      maxExclusive = null;
  private byte      minInclusiveByte = 0;
  private byte      maxInclusiveByte = 0;
  private byte      minExclusiveByte = 0;
  private byte      maxExclusiveByte = 0;
  private Byte 	  defaultValue = null;

  /** 
   * Creates a new instance of DdTypeByte that implements the Byte type.
   * <BR>
   * <P>
   * @see IDataType
   * @see IDataContainer
   * @see DdSimpleType
   */
  public DdTypeByte(IDataProvider provider, Locale locale, XmlMap xmlMap)  {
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
    if(minInclusive!=null) minInclusiveByte = minInclusive.byteValue();
    if(maxInclusive!=null) maxInclusiveByte = maxInclusive.byteValue();
    if(minExclusive!=null) minExclusiveByte = minExclusive.byteValue();
    if(maxExclusive!=null) maxExclusiveByte = maxExclusive.byteValue();
  }
  
  /**
   * Returns the class, that is used to represent this data type on attribute level of 
   * a data container. It is byte internal (without null).
   * <BR>
   * <P>
   * @return the class object of byte
   */
  public Class getAttributeClass()	{
    return byte.class;  //byte is internal and has no object form
  }

  public String formatOfDefaultValue() {
    if(defaultValue==null) return "";
    else                   return format(defaultValue);
  }

  /**
   * See parseByte(String).
   */
  public Object  parse(String text) throws ParseException  {
    return new Byte(parseByte(text));
  }

  /**
   * See parseByte(String).
   */
  public byte parse(byte value, String text) throws ParseException  {
    return parseByte(text);
  }

  /**
   * Evaluates a string and returns a byte. Throws an execption if the text can't
   * be parsed, or the value is not valid with respect to checks defined in the type.
   * <BR>
   * <P>
   * @param text the text to parse.
   * @return the byte value
   * @exception ParseException
   */
  public byte parseByte(String text) throws ParseException  {
    byte value = super.parseByte(text);
    checkAfterParse(value);
    return value;
  }

  /**
   * Tests if the object value is a valid byte object value for this data type.
   * To do that it calls the isValid(byte) method.
   * <BR>
   * <P>
   * @param value The object value to be checked.
   * @return true if the object is a valid byte value.
   */
  public boolean isValid(Object value)   {
    if(value==null) return super.isValidNull(value); //return or throw depending on isValidNull
    if(value instanceof Byte) {
      return isValid(((Byte)value).byteValue());
    }
    throw new IllegalArgumentException();
  }

  /**
   * Tests if the byte value is a valid byte value for this data type.
   * <BR>
   * <P>
   * @param value The byte value to be checked.
   * @return true if the byte is a valid byte value.
   */
  public boolean isValid(byte value) {
    return (minInclusive == null || value >= minInclusiveByte) &&
           (maxInclusive == null || value <= maxInclusiveByte) &&
           (minExclusive == null || value >  minExclusiveByte) &&
           (maxExclusive == null || value <  maxExclusiveByte) &&
           matchesPattern(value) && matchesEnumeration(value);
  }

  /**
   * Tests the value to be a valid byte value for this data type.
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
      if(!(value instanceof Byte))
          throw new DdCheckException(NOT_VALID, new Object[] {value.toString(),
                                      value.getClass().getName()});
      byte byteValue = ((Byte)value).byteValue();
      int maxExtLength = getMaxExternalLength();
      if(maxExtLength!=0 && ((Byte)value).toString().length() > maxExtLength)
          throw new DdCheckException(WRONG_MAX_EXT_LENGTH, new Object[] {value.toString(), new Integer(maxExtLength).toString()});

      if(minInclusive != null && byteValue < minInclusiveByte)
          throw new DdCheckException(BIGGER_THAN_MIN_INCL, new Object[] {value.toString(), minInclusive.toString()});
      if(maxInclusive != null && byteValue > maxInclusiveByte)
          throw new DdCheckException(SMALLER_THAN_MAX_INCL, new Object[] {value.toString(), maxInclusive.toString()});
      if(minExclusive != null && byteValue <= minExclusiveByte)
          throw new DdCheckException(BIGGER_THAN_MIN_EXCL, new Object[] {value.toString(), minExclusive.toString()});
      if(maxExclusive != null && byteValue >= maxExclusiveByte)
          throw new DdCheckException(SMALLER_THAN_MAX_EXCL, new Object[] {value.toString(), maxExclusive.toString()});
      if(!matchesPattern(byteValue))
          throw new DdCheckException(NO_PATTERN_MATCHING, new Object[] {value.toString(), getPattern()});
      if(!matchesEnumeration(byteValue))
          throw new DdCheckException(NO_ENUM_MATCHING, new Object[] {value.toString()});
      }
  }

  private boolean matchesPattern(byte value) {
    return true; // no patterns supported
  }
  
  private boolean matchesEnumeration(Object value) {
    if (getEnum() == null) return true;
    if(value instanceof Byte) return matchesEnumeration(((Byte)value).byteValue());
    throw new IllegalArgumentException();
  }
  
  private boolean matchesEnumeration(byte value) {
    if(hasSVService()) {
      ISimpleValueServices svsServices = getSVServices();
      if(svsServices!=null) return svsServices.validate(new Byte(value));
    }
    return (getEnum() == null || getEnum().contains(new Byte(value)));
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
          this.minInclusiveByte = this.minInclusive.byteValue();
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
          this.maxInclusiveByte = this.maxInclusive.byteValue();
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
          this.minExclusiveByte = this.minExclusive.byteValue();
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
          this.maxExclusiveByte = this.maxExclusive.byteValue();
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
       StringUtil.enumerationToString(getEnum(), getEnumerationTexts());
  }

  private void checkAfterParse(byte value) throws ParseException {
    if(isValidationAfterParse() && !isValid(value)) 
        throw new ParseException(""+value+" "+ExTexts.get("002"), 0);
  }
}
