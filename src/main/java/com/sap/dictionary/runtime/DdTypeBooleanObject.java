package com.sap.dictionary.runtime;

import java.text.ParseException;
import java.util.Locale;

/**
 * Implementation of a boolean type with object form.
 * <BR>
 * <P>
 * @see         IDataType
 * @see         DdSimpleType
 * @see         DdConstants
 */
public class DdTypeBooleanObject extends DdSimpleType implements DdConstants {
  private Boolean   defaultValue = null;
  private XmlMap    xmlMap = null;

  /** 
   * Creates a new instance of DdTypeBooleanObject that implements the boolean type with object form.
   * <P>
   * @see com.sap.dictionary.runtime.IDataType
   * @see com.sap.dictionary.runtime.IDataContainer
   * @see com.sap.dictionary.runtime.DdSimpleType
   */
  public DdTypeBooleanObject(IDataProvider provider, Locale locale, XmlMap xmlMap)  {
    super(provider, locale, xmlMap);
    this.xmlMap = xmlMap;
    XmlMap nextValue = null;
    XmlMap tmap = xmlMap.getXmlMap("SimpleType");
    XmlMap emap = tmap.getXmlMap("ExternalRepresentation");
    this.defaultValue = emap.getBooleanObject("defaultValue");
  }

  /**
   * Returns the class, that is used to represent this data type on attribute level of 
   * a data container. It is boolean_Object form and can contain the null value.
   * <P>
   * @return the class object of boolean_Object
   */
  public Class getAttributeClass()	{
    return Boolean.class;
  }

  /**
   * Formats a value that must be a boolean_Object for output or UI. To do that it calls
   * the format(boolean) method.<BR>
   * If the value is null, an empty string is returned.
   * <BR>
   * <P>
   * @param value The boolean value.
   * @return A string representation for the value.
   */
  public String format(Object value)  {
    if(value==null)   return "";
    return format(Boolean.TRUE.equals(value));
  }
    
  /**
   * Formats a value that must be a boolean_Internal for output or UI.
   * <BR>
   * <P>
   * @param value The boolean value.
   * @return A string representation for the value.
   */
  public String format(boolean value)  {
    return new Boolean(value).toString();
  }

  /**
   * Formats a value that must be an Object form of boolean (a Boolean) for output or UI.
   * <BR><B>Exception:</B> If the object contains null the empty String is returned.
   * <BR>
   * <P>
   * @param value The value.
   * @return A string representation for the object.
   */
  public String format(Boolean value)  {
    if(value==null) return "";
    return value.toString();
  }

  /**
   * Returns the default value for this type. It doesn't check the type
   * or something like that because this is defined by the caller.
   * <BR>
   * <P>
   * @return formatted default value or an empty String
   */
  public String formatOfDefaultValue() {
    return format(defaultValue);
  }

  /**
   * See parseBooleanObject(String).
   */
  public Object  parse(String value) throws ParseException  {
    if(value.equals("")) return null;
    else                 return parseBooleanObject(value);
  }
  
  /**
   * See parseBooleanObject(String).
   */
  public Boolean parse(Boolean value, String text) throws ParseException  {
    if(text.equals("")) return null;
    else                return parseBooleanObject(text);
  }
  
  /**
   * Evaluates a string and returns a boolean_Object. Throws an execption if the text can't
   * be parsed, or the value is not valid with respect to checks defined in the type.
   * If null is parsed an empty String is allowed but no other whitespace.
   * Returns an execption if text is null.
   * <BR>
   * <P>
   * @param value the text to parse.
   * @return the boolean value or null
   * @exception ParseException
   */
  public Boolean parseBooleanObject(String value) throws ParseException  {
    if(value.equals("")) return null;
    if(value!=null) value = value.trim();
    if(StringUtil.isEmpty(value))
        throw new ParseException(""+value+" "+ExTexts.get("002"), 0); 
    Boolean booleanObjectValue = new Boolean(value);
    checkAfterParse(booleanObjectValue);
    return booleanObjectValue;
  }

  /**
   * Tests if the value is a valid boolean_Object for this data type.
   * Every Boolean is valid. If the value is null, then the flag isValidNull decides
   * which value is returned.
   * <BR>
   * <P>
   * @param value The object value to be checked.
   * @return true if the object is a valid boolean_Object value.
   */
  public boolean isValid(Object value)   {
    if(value==null) return super.isValidNull(value); //return or throw depending on isValidNull
    if(value instanceof Boolean) return true;
    throw new IllegalArgumentException();
  }

  /**
   * Tests if the boolean_Object value is a valid boolean_Object value for this data type.
   * If the value is null, then the flag isValidNull decides which value is
   * returned.
   * <BR>
   * <P>
   * @param value The Boolean value to be checked.
   * @return true if the object is a valid boolean_Object value.
   */
  public boolean isValid(Boolean value) {
    if (value == null)    return super.isValidNull(value);
    else  return true; // no checks for non null values
  }

  /**
   * Tests the value to be a valid boolean_Object value for this data type.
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
      if(value instanceof Boolean)  return;
      throw new DdCheckException(NOT_VALID, new Object[] {value.toString(),
                                  value.getClass().getName()});
    }
  }
   
  private boolean matchesPattern(Boolean value) {
    return true; // no patterns supported
  }

  /**
   * Returns the default value as Object form of boolean (a Boolean).
   * <BR>
   * <P>
   * @return the default value, it can be null.
   */
  public Object getDefaultValue() {
    return defaultValue;
  }
    
  private void checkAfterParse(Boolean value) throws ParseException {
    if(isValidationAfterParse() && !isValid(value))
        throw new ParseException(""+value+" "+ExTexts.get("002"), 0);
  }
}
