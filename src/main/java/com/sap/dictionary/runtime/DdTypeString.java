package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

/**
 * The class DdTypeString is used to represent the simple type 
 * SchemaSimpleTypeString.
 * An equivalent DdTypeString object is described by its parts.
 * <pre>
 * - Length 
 * - MinLength 
 * - MaxLength 
 * - Pattern 
 * - Enumeration
 * </pre>
 * A DdTypeString can represent the <TT>java.lang.String</TT> or an enum class.
 * An enum class contains specific string values and must provide a static <TT>valueOf(String)</TT> method. 
 * <p>
 * Any DdTypeString object can used to validate an arbitrary string.
 * The format attribute can be used to create from an external representation of an internal string
 * and back.
 *
 */
public class DdTypeString extends DdSimpleType implements DdConstants {

  /**
   * Fixed length required of every value; 0 means no fixed length is enforced.
   */
  private int length = 0;

  /**
   * Minimum length; 0 disables the lower bound.
   */
  private int minLength = 0;

  /**
   * Maximum length; 0 disables the upper bound and also makes ALPHA input conversion fall back to
   * the fixed length.
   */
  private int maxLength = 0;

  private XmlMap xmlMap = null;

  private String defaultValue = null;

  /**
   * Java class name taken from the "java" language hint; stays null when no hint map exists.
   */
  String enumClassName = null;
  /**
   * Non-null only when the hint names a class other than java.lang.String; this then switches
   * parse and checkValid to the enum path.
   */
  Class  enumClass = null;

  private boolean isNumeric = false;

  /**
   * Lazily filled cache of java.lang.String, shared by all instances.
   */
  static Class stringClass;


/**
 * Creates a new DdType object defined by the XML map.
 *
 * @param provider  the data provider.
 * @param locale  the locale of this type.
 * @param xmlMap  a XML map containing all information of this element type.
 *
 */
  public DdTypeString(IDataProvider provider, Locale locale, XmlMap xmlMap) {
    super(provider, locale, xmlMap);
  
    this.xmlMap = xmlMap;

    // The SimpleType, SchemaType and ExternalRepresentation sections are dereferenced without a
    // null check, so the map must contain all three.
    XmlMap tmap = xmlMap.getXmlMap("SimpleType");

    isNumeric = tmap.getBoolean("isNumeric");
    
    XmlMap smap = tmap.getXmlMap("SchemaType");
    length    = smap.getInt("length");
    minLength = smap.getInt("minLength");
    maxLength = smap.getInt("maxLength");

    // Enumeration values are optional; without them getEnum() stays as the superclass leaves it.
    XmlMap enumMap = tmap.getXmlMap("EnumerationValues");
    if (enumMap != null) {
      setEnum(enumMap.getAuthenticStringSet("EnumerationValue", "value"));
    }

    XmlMap emap = tmap.getXmlMap("ExternalRepresentation");
    defaultValue = emap.getString("defaultValue");

    // When a hint map exists but has no "java" entry, enumClassName is null and no enum class
    // is loaded.
    HashMap hints = tmap.getStringMap("Hint", "softwareLanguage", "languageDataType");
    if (hints != null) {
      enumClassName = (String)hints.get("java");
      try {
        // The comparison ignores case, so "JAVA.LANG.STRING" also selects the plain string path.
        if(enumClassName != null && !enumClassName.equalsIgnoreCase("java.lang.String"))
          enumClass = provider.getClassLoader().loadClass(enumClassName);
      }
      catch (ClassNotFoundException ex) {
        throw new DdRuntimeException(ExType.CLASS_NOT_FOUND, ex.getMessage());
      }
    }

  }
  

  
/**
 * Returns the Java Class type of this string type.
 *
 * @return the Java Class of this type.
 */
  public Class getAttributeClass() {
    // The enum class, when present, takes priority over java.lang.String.
    if(enumClass != null)
      return enumClass;
    else 
      return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
  }



/**
 * Returns the formatted text of any Java object in the given attribute type.
 *
 * @param value  the Java object to be formatted.
 * @return the formatted string object. 
 * If <TT>value</TT> is null, an empty String is returned.
 *
 */
  public String format(Object value) {
    if (value == null)
      return "";

    // Non-strings such as enum instances bypass ALPHA conversion and use toString().
    if (value instanceof String)
      return format((String)value);
    else
      return value.toString();
  }


/**
 * Returns the formatted string of the given text.
 *
 * @param value  the string to be formatted.
 * @return the formatted string object. 
 * If <TT>value</TT> is null, an empty String is returned.
 *
 */
  public String format(String value) {

    if (value == null) return "";

    // ALPHA output conversion is applied only for the format name "ALPHA", compared ignoring case.
    if (getFormat() != null && getFormat().equalsIgnoreCase("ALPHA"))
       return StringUtil.ConversionExitAlphaOutput(value);

    return value.toString();
  }


/**
 * Returns the formatted string of the default value
 * defined in this type or null.
 *
 */
  public String formatOfDefaultValue() {
    if (defaultValue != null)
      return format(defaultValue);
    else
      return null;
  }


/**
 * Parses the string using the format of the string object.
 * If the string type is represented from an enum class, the <TT>valueOf(String)</TT>
 * method will be invoked.
 * An empty string results in <TT>null</TT>.
 *
 * @param text  the string to be parsed.
 * @return  the new String object. 
 * @exception ParseException  Raised if the text cannot be converted to a
 * valid string value.
 *
 */
  public Object parse(String text) throws ParseException {
    if (enumClass != null) {
      // Unlike parseString, the text is not trimmed, so " " is handed to valueOf. A null text
      // throws NullPointerException here.
      if(text.equalsIgnoreCase(""))
        return null;
      Method m = null;
      try {
        // The static valueOf(String) is looked up on every call; a class without it becomes a
        // runtime error rather than a parse error.
        m = enumClass.getMethod("valueOf", new Class[] {stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass});
      } catch (NoSuchMethodException ex) {
        throw new DdRuntimeException(ExType.CLASS_NOT_FOUND, ex.getMessage());
      }
      try {
        return m.invoke(null, new Object[] {text});
      } catch (Exception ex) {
        // Only an exception thrown inside valueOf counts as bad input and becomes a
        // ParseException. Reflection access failures become runtime errors.
        if (ex instanceof InvocationTargetException)
          throw new ParseException(ex.getMessage(), 0);
        else
          throw new DdRuntimeException(ex.getMessage()); 
      }
    }
    return parseString(text);
  }


/**
 * Parses the string in the same way as <CODE>parseString(String)</CODE> ignoring
 * the <CODE>messageTemplate</CODE> value.
 *
 * @param text  the string to be parsed.
 * @param messageTemplate  this parameter is ignored.
 * @return  the formatted string to be processed.
 * @exception ParseException  Raised if the <CODE>String</CODE> cannot be converted to a
 * valid String value.
 * @see #parseString(String)
 */
  public String parse(String text, String messageTemplate) throws ParseException {
    // messageTemplate is ignored, and this overload skips the enum path even when enumClass is
    // set.
    return parseString(text);
  }


/**
 * Parses the <TT>String</TT> value. The result type is the <TT>String</TT> with case sensitive in all cases.
 *
 * @param text  the string to be parsed.
 * @return  the new string object. 
 * @exception ParseException  Raised if the text cannot be converted to a
 * valid string value.
 */
  public String parseString(String text) throws ParseException {
    // Surrounding blanks are removed first, so a whitespace-only input counts as empty and yields
    // null.
    if (text != null) text = text.trim();

    if (StringUtil.isEmpty(text)) {
      return null;
    }
    if(isNumeric() && !StringUtil.isNumericValue(text))
      throw new ParseException(DdMsgHandler.get(NO_NUMERIC_VALUE,new Object[]{text}), 0);

    String format = getFormat();
    if (format != null && format.equalsIgnoreCase("ALPHA")) {
      // maxLength takes precedence over length as the ALPHA padding width, for example maxLength
      // 10 pads "42" to the width of 10.
      int length = getMaxLength();
      if(length == 0) length = getLength();
      text = StringUtil.ConversionExitAlphaInput(text, length);
    }
    // Validation runs on the text after ALPHA conversion, so the length limits apply to the
    // padded value.
    checkAfterParse(text);
    return text;
  }


/**
 * Returns whether an object is valid for this type or not.
 * This method calls the isValid(String) method in detail.
 *
 * @param  value  the object to be validated. With <TT>null</TT> the <TT>isValidNull()</TT>
 * method is called to gets the result.
 * Any value that is not a String raises a <TT>IllegalArgumentException</TT>. 
 * @return  <TT>true</TT>, if <TT>value</TT> is a correctly formed String.
 * otherwise <TT>false</TT>.
 *
 * @exception IllegalArgumentException  The value <TT>value</TT> is not a String.
 * @see #isValid(String)
 * @see DdElementType#isValidationAfterParse
 *
 */
  public boolean isValid(Object value) {
    if (value == null)
      return super.isValidNull(value);

    if (value instanceof String)
      return isValid((String)value);
    else
      throw new IllegalArgumentException();
  }


/**
 * Returns whether a string is valid for this type or not.
 *
 * @param value  the string to be validated.
 * @return  <TT>true</TT>, if <TT>value</TT> is a correctly formed String for this simple type.
 * otherwise <TT>false</TT>.
 *
 * @see #isValidationAfterParse
 *
 */
  public boolean isValid(String value) {
    if (value == null)
      return super.isValidNull(value);

    // Each limit equal to 0 is skipped, so a default type accepts any length.
    return
      (length    == 0 || value.length() == length   ) &&
      (minLength == 0 || value.length() >= minLength) &&
      (maxLength == 0 || value.length() <= maxLength) &&
      matchesPattern(value) &&
      matchesEnumeration(value);
  }

/**
 * Throws DdCheckException if the value of type Object is not valid for this String type.
 *
 * @param value the object to be checked.
 * @exception DdCheckException if value is not valid
 *
 */
  public void checkValid(Object value)  throws DdCheckException {
    if (value == null) {
	  if (!super.isValidNull(value)) {
        throw new DdCheckException(NULL_NOT_VALID, new Object[] {});
	  }
      else {
        return;
      }
    }

    String stringValue = null;
    if (value instanceof String) {
      stringValue = (String)value;
	  if(isNumeric() && !StringUtil.isNumericValue(stringValue))
        throw new DdCheckException(NO_NUMERIC_VALUE, new Object[] {stringValue});
      // A non-zero maximum external length replaces all three internal length checks below.
      int maxExtLength = getMaxExternalLength();
      if (maxExtLength != 0 && stringValue.length() > maxExtLength) {
        throw new DdCheckException(WRONG_MAX_EXT_LENGTH_S, new Object[] {stringValue, new Integer(maxExtLength).toString()});
	  }
      if (maxExtLength == 0) {
        if (length != 0 && stringValue.length() != length) {
          throw new DdCheckException(WRONG_FIXED_LENGTH_S, new Object[] {stringValue, new Integer(length).toString()});
        }
        if (minLength != 0 && stringValue.length() < minLength) {
          throw new DdCheckException(WRONG_MIN_LENGTH_S, new Object[] {stringValue, new Integer(minLength).toString()});
        }
        if (maxLength != 0 && stringValue.length() > maxLength) {
          throw new DdCheckException(WRONG_MAX_LENGTH_S, new Object[] {stringValue, new Integer(maxLength).toString()});
        }
      }
      if (!matchesPattern(stringValue)) {
        throw new DdCheckException(NO_PATTERN_MATCHING_S, new Object[] {value.toString(), getPattern()});
      }
      if (!matchesEnumeration(stringValue)) {
        throw new DdCheckException(NO_ENUM_MATCHING_S, new Object[] {value.toString()});
      }
    }
    else if (enumClass != null) {
      if (!matchesEnumeration(value)) {
        throw new DdCheckException(NO_ENUM_MATCHING, new Object[] {value.toString()});
      }
    } else {
        throw new DdCheckException(NOT_VALID, new Object[] {value.toString(), value.getClass().getName()});
    } 
  }//checkValid




/**
 * Returns whether a String is valid regarding to the pattern descriptor in this object.
 * Pattern restrictions are not checked, so <TT>true</TT> is always returned.
 *
 * @param value  the string to be validated.
 * @return  always <TT>true</TT>.
 *
 */
  private boolean matchesPattern(String value) {
    // Pattern facets are never enforced; every value passes.
    return true;
  }


/**
 * Returns whether an object is valid regarding to the enumeration values stored in this object.
 * A String is checked by <TT>matchesEnumeration(String)</TT>, any other object
 * must be an instance of the enum class.
 *
 * @param value  the value to be validated.
 * @return  <TT>true</TT>, if no enumeration values are defined or the value matches them.
 * otherwise <TT>false</TT>.
 * @exception DdCheckException  the class of <TT>value</TT> cannot be determined. 
 *
 * @see #getEnum()
 *
 */
  private boolean matchesEnumeration(Object value) throws DdCheckException {
    // Without enumeration values any object passes, including a non-string when no enum class
    // exists.
    if (getEnum() == null)
      return true;

    if (value instanceof String)
      return matchesEnumeration((String)value);
    else if (enumClass != null) {
      try {
        // The class must be exactly the enum class, so subclasses fail.
        return enumClass == value.getClass();
      }
      catch (Exception ex) {
        throw new DdCheckException(ExType.CLASS_NOT_FOUND, ex, WRONG_CLASS, new Object[] {value.toString()});
      }
    }
    else
      throw new IllegalArgumentException();
  }


/**
 * Returns whether an object is valid regarding to the enumeration values stored in this object.
 *
 * @param   value   the value to be validated.
 * @return  <TT>true</TT>, if the simple value service validates this string, or the enumeration values are null or empty, or the value is in this set, otherwise <TT>false</TT>.
 *
 * @see #getEnum()
 *
 */
  private boolean matchesEnumeration(String value) {
  
	// A registered simple value service decides alone and overrides the enumeration set.
	if(hasSVService()){
		ISimpleValueServices svServices = getSVServices();
		if(svServices!=null){
            return(svServices.validate(value));
        }
	}
 
    if (getEnum() == null)
      return true;

    // An empty enumeration set is treated as unrestricted.
    return getEnum().isEmpty() ? true : getEnum().contains(value);
  }


/**
 * Sets the length of this string type.
 *
 * @param length  the allowed length of this <TT>String</TT> type. 
 *
 */
  public void setLength(int length) {
    // All setters silently ignore the call when modification is not allowed.
    if (isModifyAllowed()) {
      this.length = length;
    }
  }


/**
 * Sets the minimum length of this string type.
 *
 * @param minLength  the allowed minimum length of this <TT>String</TT> type. 
 *
 */
  public void setMinLength(int minLength) {
    if (isModifyAllowed()) {
      this.minLength = minLength;
    }
  }


/**
 * Sets the maximum length of this string type.
 *
 * @param maxLength  the allowed maximum length of this <TT>String</TT> type. 
 *
 */
  public void setMaxLength(int maxLength) {
    if (isModifyAllowed()) {
      this.maxLength = maxLength;
    }
  }


/**
 * Returns the length of this string type, if one is specified.
 * Otherwise 0 is returned.
 *
 */
  public int getLength() {
    return length;
  }


/**
 * Returns the minimal length of this string type, if one is specified.
 * Otherwise 0 is returned.
 *
 */
  public int getMinLength() {
    return minLength;
  }


/**
 * Returns the maximum length of this string type, if one is specified.
 * Otherwise 0 is returned.
 *
 */
  public int getMaxLength() {
    return maxLength;
  }


/**
 * Returns the default value of this string type, if one is specified.
 * Otherwise null is returned.
 *
 */
  public Object getDefaultValue() {
    return defaultValue;
  }


/**
 * Returns a description of the DdTypeString.
 *
 * @return  the <CODE>String</CODE> describing this object.
 */
  public String toString() {
    return
      super.toString() +  "  SchemaType" + "\n" +
      "    length               : " + length    + "\n" +
      "    minLength            : " + minLength + "\n" +
      "    maxLength            : " + maxLength + "\n" +
      "  Enumeration"  + "\n" +
      StringUtil.enumerationToString(getEnum(), getEnumerationTexts());
  }


/**
 * Checks the parsed text after parse().
 *
 * @param  text  the string to be checked.
 * @exception ParseException  Raised if the <CODE>text</CODE> is not valid.
 *
 */
  private void checkAfterParse(String text) throws ParseException {
    if (isValidationAfterParse()) {
      if (!isValid(text))
        throw new ParseException(text + " " + ExTexts.get("002"), 0);
    }
  }


/**
 * Returns true if a String type is defined as numeric.
 *
 */
  public boolean isNumeric()
  {
    return isNumeric;
  }

/**
 * Returns the String with every blank escaped by a backslash.
 *
 * @param <CODE>s</CODE>  the <CODE>String</CODE> to be escaped.
 *
 */
  private String escapeWhitespaces(String s)
  {
    // Rebuilds the string piece by piece, prefixing each blank with a backslash; for example "a b"
    // becomes "a\ b".
    int i      = 0;
    String  t  = "";
    i = s.indexOf(" ",0);
    if ( i == -1 )
      return s;
    while (i > -1 ) {
      if ( i == 0 )
        t = t +"\\ ";
      else
        t = t + s.substring(0,i) + "\\ ";
      s = s.substring( i+1, s.length());
      i = s.indexOf(" ",0);

    }//while
    t = t + s;
    return t;
  }

/**
 * A missing core class is reported as NoClassDefFoundError because such a class must always be
 * present.
 */
static Class classForName(String className) {
  try {return Class.forName(className);}
  catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
}


}
