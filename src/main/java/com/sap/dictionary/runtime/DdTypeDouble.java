package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.ParseException;
import java.util.Locale;

/***
  *  class for types of basis type DOUBLE
  *
  *  NOTE: This is an internal class, do not use it when programming
  *  @see IDataProvider
  *  @see ISimpleValueServices
  *  @see StringUtil
  *  @see XmlMap
  *
  * */
public class DdTypeDouble extends DdTypeNumber implements  DdConstants {

  // dictionary relevant fields
  private  Double minInclusive = null; // min number of value spaces
  private  Double maxInclusive = null; // max number of value spaces
  private  Double minExclusive = null; // min number of value spaces
  private  Double maxExclusive = null; // max number of value spaces

  /**
   * Primitive copies of the bounds, used by the comparisons. Each holds a value only while its
   * Double twin is non-null; the twin's nullness decides whether the bound is checked.
   */
  private  double minInclusiveDouble = 0.0; // min number of value spaces
  private  double maxInclusiveDouble = 0.0; // max number of value spaces
  private  double minExclusiveDouble = 0.0; // min number of value spaces
  private  double maxExclusiveDouble = 0.0; // max number of value spaces

  private  Double defaultValue = null;      // default value

 /**  
  * Constructs a DdTypeDouble Object with the help of a xmlMap
  *
  * @param dataProvider
  *        data provider for field provider support
  * @param esLocale
  *        locale of metadata object
  * @param xmlMap
  *        xml map with type-specific data
  *
  *
  * */
  public DdTypeDouble(IDataProvider dataProvider, Locale esLocale, XmlMap xmlMap) {
 	
    super(dataProvider, esLocale, xmlMap); // get the generic properties

    // set basis type specific properties
    XmlMap tmap = xmlMap.getXmlMap("SimpleType");
    XmlMap smap = tmap.getXmlMap("SchemaType");
    XmlMap emap = tmap.getXmlMap("ExternalRepresentation");
    XmlMap enumMap = tmap.getXmlMap("EnumerationValues");
    if (enumMap != null) {  // enumeration
      setEnum (enumMap.getDoubleSet("EnumerationValue", "value"));
    }

    minInclusive = smap.getDoubleObject("minInclusive");
    maxInclusive = smap.getDoubleObject("maxInclusive");
    minExclusive = smap.getDoubleObject("minExclusive");
    maxExclusive = smap.getDoubleObject("maxExclusive");
    defaultValue = emap.getDoubleObject("defaultValue");

    // convert Double to double for check
    if (minInclusive != null) {
      // Each copy is taken once here and again in the setters; assigning a bound field directly
      // would leave its copy stale.
      minInclusiveDouble = minInclusive.doubleValue();
    }
    if (maxInclusive != null) {
      maxInclusiveDouble = maxInclusive.doubleValue();
    }
    if (minExclusive != null) {
      minExclusiveDouble = minExclusive.doubleValue();
    }
    if (maxExclusive != null) {
      maxExclusiveDouble = maxExclusive.doubleValue();
    }
  } 

 /**
  * returns the primitive double Class for Objects of type DdTypeDouble
  * @return Class
  * */
  public Class getAttributeClass() {
    return double.class;
  } 
	
  /**
   * Scientific notation with up to 15 fraction digits in the mantissa, for example 1234.5 formats
   * as 1.2345E3.
   */
  private static final DecimalFormat XML_FORMATTER = new DecimalFormat("0.###############E0",
      new DecimalFormatSymbols(Locale.US));
  public Format getXmlFormatter() {
    return (Format) XML_FORMATTER.clone();
  }
  
 /** 
  * Returns the string representation of the default value in the user format.
  *
  * @return  String (format)
  *    the default value formatted to string by user format
  *
  */
  public String formatOfDefaultValue() {
    if (defaultValue == null)
      return "";
    return format(defaultValue);
  } 


 /** 
  * Parses the given number string and returns the object value.
  * The possible reference value is ignored.
  *
  * @param newString
  *        String to be parsed
  *
  * @throws  java.text.ParseException
  *          if the String cannot be parsed.
  *
  * @return java.lang.Double
  *         parsed value according to String parameter
  * */
  public Object parse(String newString) throws ParseException {
    // A fresh Double is created from the checked primitive result.
    return new Double(parseDouble(newString));
  } 
	
 /** 
  * Parses the given internal rep. as String and returns the number value.
  * The reference value is ignored.
  *
  * @param value 
  *        reference value
  * @param newString 
  *        String to be parsed
  *
  * @throws  java.text.ParseException if the String cannot be parsed.
  * @return double
  *
  * @see java.lang.String
  */
  public double parse(double value, String newString) throws ParseException {
    return parseDouble(newString);
  }

 /** 
  * Parses the given internal rep. as String  and returns the object value.
  * The possible reference value is ignored.
  *
  *    performs post-Parse validation.
  *
  * @param newString
  *        String to be parsed
  *
  * @throws  java.text.ParseException
  *          if the String cannot be parsed.
  *
  * @return double
  *
  * */
  public double parseDouble (String newString) throws ParseException {
    double newDouble = super.parseDouble(newString);
    checkAfterParse(newDouble);
    return newDouble;
  } 


 /** 
  * checks a value of Type double for validation (soft check)
  *
  * @param value
  *        value to be validated
  *
  * @throws  <code>java.lang.IllegalArgumentException</code> if the value is not a java.lang.Double
  * @return true 
  *         if value is valid  
  * */
  public boolean isValid(Object value) {
    if (value == null) {
      return super.isValidNull(value);
    }
    if (value instanceof Double) {
      return isValid(((Double) value).doubleValue());    
    } else {
      throw new IllegalArgumentException(); 
    }
  } 


 /** 
  * checks a value of Type double for validation (soft check)
  *
  * @param value
  *        value to be validated
  * @return true 
  *         if value is valid  
  * 
  * */
  public boolean isValid(double value) {
    // negated comparisons so that NaN fails every configured bound
    if (minInclusive != null) {
      // The negated form makes NaN fail: every comparison with NaN is false, so !(NaN >= x) is
      // true and the value is rejected.
      if (!(value >= minInclusiveDouble)) {
        return false;
      }
    } 
    if (maxInclusive != null) {
      if (!(value <= maxInclusiveDouble)) {
        return false;
      }
    } 
    if (minExclusive != null) {
      if (!(value > minExclusiveDouble)) {
        return false;
      }
    } 
    if (maxExclusive != null) {
      if (!(value < maxExclusiveDouble)) {
        return false;   
      }
    }
    if (!matchesPattern(value)) {
      return false;
    }    
    if (!matchesEnumeration(value)) {
      return false;
    }    
    return true;
  } 

 /** 
 * Validates the object's value  
 *
 * @param value
  *       value to be validated
  * @throws  DdCheckException - error during check (hard check)
 *
 * @see IDataProvider
 * @see ISimpleValueServices
  */
  public void checkValid (Object value) throws DdCheckException {
    if (value == null) {
      if (!super.isValidNull(value)) {
        throw new DdCheckException(NULL_NOT_VALID, new Object[] {});
      }
      return;
    }
  
    double doubleValue;
    if (value instanceof Double) {
      // Only Double is accepted; a Float or Integer is reported as NOT_VALID.
      doubleValue = ((Double) value).doubleValue();
    } else {
      throw new DdCheckException(NOT_VALID, new Object[] {value.toString(), value.getClass().getName()});
    }

    // A limit of 0 means no limit. The length is measured on Double.toString, so 1.0E10 counts as
    // 6 characters regardless of the user format.
    int maxExtLength = getMaxExternalLength();
    if (maxExtLength != 0) {
        // This length check runs before the bounds, so an over-long value reports the length error
        // even if it is also out of range.
        String s = new Double(doubleValue).toString();
        if (s.length() > maxExtLength)
            throw new DdCheckException(WRONG_MAX_EXT_LENGTH, new Object[] {value.toString(), Integer.valueOf(maxExtLength).toString()});
    }
      

    // check min incclusive
    if (minInclusive != null) {
      if (!(doubleValue >= minInclusiveDouble)) {
        throw new DdCheckException(BIGGER_THAN_MIN_INCL, new Object[] {value.toString(), minInclusive.toString()});
      }
    } 
    // check max incclusive
    if (maxInclusive != null) {
      if (!(doubleValue <= maxInclusiveDouble)) {
        throw new DdCheckException(SMALLER_THAN_MAX_INCL, new Object[] {value.toString(), maxInclusive.toString()});
      }
    }
    // check min exclusive
    if (minExclusive != null) {
      if (!(doubleValue > minExclusiveDouble)) {
        throw new DdCheckException(BIGGER_THAN_MIN_EXCL, new Object[] {value.toString(), minExclusive.toString()});
      }
    } 
    // check max exclusive
    if (maxExclusive != null) {
      if (!(doubleValue < maxExclusiveDouble)) {
        throw new DdCheckException(SMALLER_THAN_MAX_EXCL, new Object[] {value.toString(), maxExclusive.toString()});
      }        
    }

    // check pattern
    if (!matchesPattern(doubleValue)) {
      throw new DdCheckException(NO_PATTERN_MATCHING, new Object[] {value.toString(), this.getPattern()});
    }    
    // check enumeration
    if (!matchesEnumeration(doubleValue)) {
      throw new DdCheckException(NO_ENUM_MATCHING, new Object[] {value.toString()});
    }    
  } 


 /** 
  * a method which checks if a value matches the pattern facet
  * Currently it is not implemented and the method always returns true
  *
  * @param value
  *        value to be checked
  *
  * @return true if value matches pattern facet, false otherwise.
  * 
  * */
  private boolean matchesPattern (double value) {
    return true;
  } // end matchesPattern


 /** 
  * a method which checks if a value matches the enumeration facet,
  * object must be an instance of class java.lang.Double.
  *
  * @param object
  *        object whose value is to be checked
  *
  * @return true if object is valid, false otherwise
  *
  * @throws  java.lang.IllegalArgumentException  not an instance of java.lang.Double
  * 
  * */
  private boolean matchesEnumeration (Object object) {
    if (getEnum() == null)  { // no enumeration
      return true;
    }
    if (object instanceof Double) {
      return matchesEnumeration(((Double) object).doubleValue());
    } else {
      throw new IllegalArgumentException(); // should not happen
    }      
  } // end  matchesEnumeration


 /** 
 * a method which checks if a value matches the enumeration facet.
 *
 * @param value
 *        value to be checked
 *
 * @return true if Value is valid, false otherwise 
 * */
  private boolean matchesEnumeration (double value) {
    if (hasSVService()) {
      ISimpleValueServices dp = getSVServices();
      if (dp != null) {
        // Values are boxed again because the service and the enumeration set hold Double objects.
        return dp.validate(new Double(value)); 
      }
    }
    // Double.equals compares bit patterns, so NaN can match a NaN entry and 0.0 does not match
    // -0.0.
    return getEnum() == null || getEnum().contains(new Double(value)); 
  } // end matchesEnumeration


 /** 
  * sets the value for min inclusive facet
  *
  * @param obj
  *        min inclusive value
  *
  * @throws java.lang.IllegalArgumentException if the object is not a java.lang.Double
  * */
  public void setMinInclusive(Object obj) {
    if (isModifyAllowed()) {
      if (obj == null) {
        // Clearing leaves the primitive copy at its old value; that is harmless because the null
        // field disables the check.
        minInclusive = null;
      } else {
        if (obj instanceof Double) {
          minInclusive = (Double) obj;
          // The primitive copy must be updated together with the Double, or the checks would keep
          // using the old bound.
          minInclusiveDouble = minInclusive.doubleValue();
        } else {
          throw new IllegalArgumentException();
        }
      }
    }
  } 
 

 /** 
  * sets the value for the maximum inclusive facet
  *
  * @param obj 
  *        max inclusive value
  *
  * @throws java.lang.IllegalArgumentException if the object is not a java.lang.Double
  */
  public void setMaxInclusive(Object obj) {
    if (isModifyAllowed()) {
      if (obj == null) {
        maxInclusive = null;
      } else {
       if (obj instanceof Double) {
          maxInclusive = (Double) obj;
          maxInclusiveDouble = maxInclusive.doubleValue();
        } else {
          throw new IllegalArgumentException();
        }
      }
    }
  } 


 /** 
  * sets the value for the minimum exclusive facet
  *
  * @param obj
  *        min exclusive value
  *
  * @throws java.lang.IllegalArgumentException if the object is not a java.lang.Double
  */
  public void setMinExclusive(Object obj) {
    if (isModifyAllowed()) {
      if (obj == null) {
        minExclusive = null;
      } else {
        if (obj instanceof Double) {
          minExclusive = (Double) obj;
          minExclusiveDouble = minExclusive.doubleValue();
        } else {
          throw new IllegalArgumentException();
        }
      }
    }
  } 

 /** 
  * sets the value for the maximum exclusive facet
  *
  * @param obj 
  *  max exclusive value
  * 
  * @throws java.lang.IllegalArgumentException if the object is not a java.lang.Double
  */
  public void setMaxExclusive(Object obj) {
    if (isModifyAllowed()) {
      if (obj == null) {
        maxExclusive = null;
      } else {
        if (obj instanceof Double) {
          maxExclusive = (Double) obj;
          maxExclusiveDouble = maxExclusive.doubleValue();
        } else {
          throw new IllegalArgumentException();
        }
      }
    }
  } 
 
 /** 
  * returns the value for the minimum inclusive facet
  *
  * @return min inclusive facet value
  *
 */
  public Object getMinInclusive() {
    return minInclusive;
  } 


 /** 
  * returns the value for the maximum inclusive facet
  * @return max inclusive facet value
  *
 */
  public Object getMaxInclusive() {
    return maxInclusive;
  } 

 /** 
  * returns the value for the minimum exclusive facet
  *
  * @return min exclusive facet value
  */
  public Object getMinExclusive() {
    return minExclusive;
  } 

 /** 
  * returns the value for the maximum exclusive facet
  *
  * @return max exclusive facet value
  */
  public Object getMaxExclusive() {
    return maxExclusive;
  } 


 /** 
  * returns the value for the default value facet 
  *
  * @return default value facet value
  */
  public Object getDefaultValue() {
    return defaultValue;
  } 
	

 /** toString
  * */
  public String toString() {
    StringBuffer strBuff = new StringBuffer(super.toString());
    // totalDigits and fractionDigits are not part of DOUBLE, so only the four bounds and the
    // enumeration are listed; the default value is not printed.
    strBuff.append("  SchemaType").append("\n")
           .append("    minInclusive         : ").append(getMinInclusive()).append("\n")
           .append("    maxInclusive         : ").append(getMaxInclusive()).append("\n")
           .append("    minExclusive         : ").append(getMinExclusive()).append("\n")
           .append("    maxExclusive         : ").append(getMaxExclusive()).append("\n")
           .append(StringUtil.enumerationToString(getEnum(), getEnumerationTexts()));
    return strBuff.toString();
  } 


 /** 
  * checks after parse for basis type specific facet
  *
  * @param newDouble 
  * newDouble value to be checked 
  * @throws java.text.ParseException if newDouble is not valid 
  */
  private void checkAfterParse(double newDouble) throws ParseException {
    if (!isValidationAfterParse())
      return;
    if (!isValid(newDouble))  {
      // The primitive is concatenated directly, so NaN prints as "NaN" in the message.
      throw new ParseException(newDouble + " " + ExTexts.get("002"), 0);
    }  
  } 
}
