package com.sap.dictionary.runtime;

import java.text.ParseException;
import java.util.Locale;

/**
 * Implementation of a Boolean type.
 * <BR>
 * <P>
 * @see         IDataType
 * @see         DdSimpleType
 * @see         DdConstants
 */
public class DdTypeBoolean extends DdSimpleType implements DdConstants {
  private XmlMap    nextValue = null;
  private boolean   defaultValue = false;

  /** 
   * Creates a new instance of DdTypeBoolean that implements the Boolean type.
   * <BR>
   * <P>
   * @see IDataType
   * @see IDataContainer
   * @see DdSimpleType
   */
  public DdTypeBoolean(IDataProvider provider, Locale locale, XmlMap xmlMap)  {
    super(provider, locale, xmlMap);
    XmlMap tmap = xmlMap.getXmlMap("SimpleType");
    XmlMap emap = tmap.getXmlMap("ExternalRepresentation");
    this.defaultValue = emap.getBoolean("defaultValue");
  }

  /**
   * Returns the class, that is used to represent this data type on attribute level of 
   * a data container. It is boolean internal (without null).
   * <BR>
   * <P>
   * @return the class object of boolean
   */
  public Class getAttributeClass()	{
    return boolean.class;  //boolean is internal and has no object form
  }

  /**
   * Formats a value that must be a Boolean for output or UI. To do that it calls
   * the format(boolean) method.<BR>
   * If the value is null, an empty string is returned.
   * <BR>
   * <P>
   * @param value The Boolean value.
   * @return A string representation for the value.
   */
  public String format(Object value)  {
    if(value==null)   return "";
    return format(Boolean.TRUE.equals(value));
  }
    
  /**
   * Formats a boolean value for output or UI.
   * <BR>
   * <P>
   * @param value The boolean value.
   * @return A string representation for the value.
   */
  public String format(boolean value)  {
    return new Boolean(value).toString();
  }

  /**
   * Formats a Boolean value for output or UI.<BR>
   * If the value is null, an empty string is returned.
   * <BR>
   * <P>
   * @param value The Boolean value.
   * @return A string representation for the value.
   */
  public String format(Boolean value)  {
    if(value==null) return "";
    return value.toString();
  }

  /**
   * Returns the default value for this type. It doesn't check the type
   * or something like that because this is defined by the caller.<BR>
   * format(null) and format((Boolean)null) return an empty string because
   * null is allowed. But formatOfDefaultValue() returns always something because
   * boolean is for internal form and always initialized with a default value.
   * <BR>
   * <P>
   * @return formatted default value
   */
  public String formatOfDefaultValue() {
    return format(defaultValue);
  }

  /**
   * See parseBoolean(String).
   */
  public Object  parse(String text) throws ParseException  {
    if(text.equals("")) return null;
    else                return new Boolean(parseBoolean(text));
  }
  
  /**
   * See parseBoolean(String).
   */
  public boolean parse(boolean value, String text) throws ParseException  {
    return parseBoolean(text);
  }
  
  /**
   * Evaluates a string and returns a boolean. Throws an execption if the text can't
   * be parsed, or the value is not valid with respect to checks defined in the type.
   * If null is parsed an empty String is allowed but no other whitespace.
   * Returns an execption if text is null.
   * <BR>
   * <P>
   * @param text The text to parse.
   * @return the boolean value
   * @exception ParseException
   */
  public boolean parseBoolean(String text) throws ParseException  {
    if(text!=null) text = text.trim();
    if(StringUtil.isEmpty(text))
        throw new ParseException(""+text+" "+ExTexts.get("002"), 0); 
    boolean value = new Boolean(text).booleanValue();
    checkAfterParse(value);
    return value;
  }

  /**
   * Tests if the Object value is a valid Boolean value for this data type.
   * Every Boolean is valid. If the value is null, then isValidNull decides.
   * <BR>
   * <P>
   * @param value The Object value to be checked.
   * @return true if the Object is a valid Boolean value.
   */
  public boolean isValid(Object value)   {
    if(value==null) return super.isValidNull(value);
    if(value instanceof Boolean) return true;
    throw new IllegalArgumentException();
  }

  /**
   * Tests if the boolean value is a valid Boolean value for this data type.
   * Type checks for Object-types are removed (e.g. pattern, enumeration).
   * <BR>
   * <P>
   * @param value The boolean value to be checked.
   * @return true if the value is a valid Boolean value.
   */
  public boolean isValid(boolean value) {
    return true;
  }

  /**
   * Tests the value to be a valid Boolean value for this data type.
   * <BR>
   * <P>
   * @param value The Object value to be checked.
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
    
  private boolean matchesPattern(boolean value) {
    return true; // no patterns supported
  }

  /**
   * Returns the default value as boolean. There is
   * no Object form for boolean_Internal.
   * A boolean can't be null.
   * <BR>
   * <P>
   * @return the default value. For boolean it is false if not changed.
   */
  public Object getDefaultValue() {
    return new Boolean(defaultValue);
  }
    
  private void checkAfterParse(boolean value) throws ParseException {
    if(isValidationAfterParse() && !isValid(value))
        throw new ParseException(""+value+" "+ExTexts.get("002"), 0);
  }
}
