package com.sap.dictionary.runtime;

import com.sap.typeservices.ISimpleValueServices;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Locale;

/***
 *  class for types of basis type DECIMAL
 *
 *  NOTE: This is an internal class, do not use it when programming
 * */
public class DdTypeDecimal extends DdTypeNumber  implements  DdConstants {

  /**
   * Built from the double 1.0, so the value is exactly one; it is the bound the integer part of a
   * value must stay below in the digit checks.
   */
  private static final BigDecimal ONE = new BigDecimal (1.0);

  // dictionary relevant fields
  private  int totalDigits = 0;       // total number of digits  
  private  int fractionDigits = 0;    // number of fraction digits            

  private  BigDecimal minInclusive = null;  // min number of value spaces
  private  BigDecimal maxInclusive = null;  // max number of value spaces
  private  BigDecimal minExclusive = null;  // min number of value spaces
  private  BigDecimal maxExclusive = null;  // max number of value spaces

  private  BigDecimal defaultValue = null;  // default value 

 /** 
  * Constructs a DdTypeDecimal Object with the help of a XmlMap
  * @param dataProvider 
  *    data provider for field provider support
  * @see IDataProvider
  * @param esLocale
  *    locale of metadata object
  * @see java.util.Locale
  * @param xmlMap  xml map with type-specific data
  * @see XmlMap
  */
  public DdTypeDecimal(IDataProvider dataProvider, Locale esLocale, XmlMap xmlMap) {
	
    super(dataProvider, esLocale, xmlMap); // get the generic properties

    // set basis type specific properties
    XmlMap tmap = xmlMap.getXmlMap("SimpleType");
    XmlMap smap = tmap.getXmlMap("SchemaType");
    XmlMap emap = tmap.getXmlMap("ExternalRepresentation");
    
    // These two counts must stay in step: the checks shift by totalDigits minus fractionDigits,
    // the number of integer digits allowed.
    totalDigits    = smap.getInt("totalDigits");
    fractionDigits = smap.getInt("fractionDigits");
    
    // enumeration
    XmlMap enumMap  = tmap.getXmlMap("EnumerationValues");
    if (enumMap != null) {
      setEnum (enumMap.getBigDecimalSet("EnumerationValue", "value"));
    }

    // Any of the four bounds may be absent and stays null; a null bound is not checked.
    minInclusive = smap.getBigDecimal("minInclusive");
    maxInclusive = smap.getBigDecimal("maxInclusive");
    minExclusive = smap.getBigDecimal("minExclusive");
    maxExclusive = smap.getBigDecimal("maxExclusive");
    // The default value comes from the ExternalRepresentation map, not from SchemaType.
    defaultValue = emap.getBigDecimal("defaultValue");
    
  } // end DdTypeDecimal

  // lazily loaded Class object for java.math.BigDecimal
  static Class bigDecimalClass;

 /**
  * returns the Class java.math.BigDecimal for object of type DdTypeDecimal
  * @return java.math.BigDecimal
  */
  public Class getAttributeClass() {
    // Cached in a static field on first use. Two threads racing here can only both store the same
    // Class object.
    return bigDecimalClass == null? (bigDecimalClass = classForName("java.math.BigDecimal")) : bigDecimalClass;
  } // end getAttributeClass
  
  /**
   * returns a default value of type DdTypeDecimal
   * @return  String (format)
   */
  public String formatOfDefaultValue() {
    // A missing default is reported as an empty string, not as null.
    if (defaultValue == null)
      return "";
    return format(defaultValue);
  } // end formatOfDefaultValue


 /** 
  * Parses the given internal rep. as String  and returns the object value.
  * The reference value is ignored.
  * <br>Parse Formatting the given string according to field <code>format</code> and returns it.
  * The reference value is ignored.
  *
  * @param newString
  *        String to be parsed
  * 
  * @see    java.text.ParsePosition 
  *
  *
  * @return an object of type BigDecimal
  *    value according to String parameter
  * @throws java.text.ParseException if the String cannot be parsed.
  */
  public Object parse(String newString) throws ParseException {
    // An empty string parses to null without reaching the parser or the post-parse check. Any null
    // handling is left to later validation.
    if (newString.equals("")) return null;
    return parseDecimal(newString);
  } // end parse value

 /**
  * Parses the given internal rep. as String and returns the object value.
  * The reference value is ignored.
  * @param value 
  *        reference
  * @param newString 
  *        String to be parsed
  * @throws  java.text.ParseException if the String cannot be parsed.
  * @return parsed BigDecimal value
  * @see java.lang.String 
  * 
  */
  public BigDecimal parse(BigDecimal value, String newString) throws ParseException {
    return parseDecimal(newString);
  } // end parse


 /** 
  * Parses the given internal rep. as String  and returns the object value.
  * The possible reference value is ignored.
  *
  * <p> applies to Type DECIMAL<br>
  *          parses a formatted string and returns a java.math.BigDecimal.
  *          performs post-Parse validation.
  * </p>
  * @param newString    
  *        String to be parsed
  *  
  * @throws  java.text.ParseException if the String cannot be parsed.
  * @return parsed BigDecimal value
  *
  */
  public BigDecimal parseDecimal (String newString) throws ParseException {
    // Every parse path goes through here, so the post-parse check applies to both parse overloads.
    BigDecimal newValue = super.parseDecimal(newString);
    checkAfterParse(newValue);
    return newValue;  
  } // end parseDecimal


 /** 
  * Validates value and throws exceptions. 
  *
  * @param value
  *        value to be validated
  * 
  * @throws   DdCheckException - error during check
  * 
  * @see java.lang.String 
  *
  * */
  public void checkValid (Object value) throws DdCheckException {
    // check null
    if (value == null) {
      // A null value passes only when the base type allows null; null never reaches the digit,
      // bound or enumeration checks.
      if (!super.isValidNull(value)) {
        throw new DdCheckException(NULL_NOT_VALID, new Object[] {});
      }
      return;
    }
    // check value type 
    BigDecimal bigDecimal = null;
    if (value instanceof BigDecimal) {
      bigDecimal    = (BigDecimal) value;
    } else {
      // Only BigDecimal is accepted; other Number types are rejected and not converted.
      throw new DdCheckException(NOT_VALID, new Object[] {value.toString(), value.getClass().getName()});
    }

    // check decimal hub with scale
    if ( totalDigits > 0 ) {
      int scaleX = bigDecimal.scale();

      // "bigDecimal.movePointLeft(totalDigits-fractionDigits)" must 
      // be smaller than 1 (ONE)
      if (bigDecimal.movePointLeft(totalDigits-fractionDigits).abs().
          compareTo(ONE) > -1) {
        throw new DdCheckException(DECIMAL_VALUE_TO_BIG, new Object[] {value.toString(), new Integer(totalDigits).toString()});
      }
     
      // A scale above fractionDigits is accepted when the extra digits are zeros. 1.500 with
      // fractionDigits 2 rounds to 1.50, compares equal and passes; 1.505 rounds to 1.50, differs
      // and fails.
      if (scaleX > fractionDigits) {
        BigDecimal bigDecimalOld = bigDecimal;
        bigDecimal = bigDecimal.setScale(fractionDigits, BigDecimal.ROUND_HALF_EVEN);
        if (bigDecimal.compareTo(bigDecimalOld) != 0) {
          throw new DdCheckException(PRECISION_TO_BIG, new Object[] {new Integer(scaleX).toString(), new Integer(fractionDigits).toString()});
        }
      }
    }

    // check min incclusive
    if (minInclusive != null) {
      // compareTo ignores scale, so 2.0 and 2.00 are treated as equal at every bound.
      if (bigDecimal.compareTo(minInclusive) < 0) {
        throw new DdCheckException(BIGGER_THAN_MIN_INCL, new Object[] {value.toString(), minInclusive.toString()});
      }
    } 
    // check max incclusive
    if (maxInclusive != null) {
      if (bigDecimal.compareTo(maxInclusive) > 0) {
        throw new DdCheckException(SMALLER_THAN_MAX_INCL, new Object[] {value.toString(), maxInclusive.toString()});
      }
    }
    // check min exclusive
    if (minExclusive != null) {
      // Exclusive bounds reject equality, so a value equal to minExclusive fails here.
      if (bigDecimal.compareTo(minExclusive) <= 0) {
        throw new DdCheckException(BIGGER_THAN_MIN_EXCL, new Object[] {value.toString(), minExclusive.toString()});
      }
    } 
    // check max exclusive
    if (maxExclusive != null) {
      if (bigDecimal.compareTo(maxExclusive) >= 0) {
        throw new DdCheckException(SMALLER_THAN_MAX_EXCL, new Object[] {value.toString(), maxExclusive.toString()});
      }        
    }

    // check pattern
    if (!matchesPattern(bigDecimal)) {
      throw new DdCheckException(NO_PATTERN_MATCHING, new Object[] {value.toString(), this.getPattern()});
    }    
    // check enumeration
    if (!matchesEnumeration(bigDecimal)) {
      throw new DdCheckException(NO_ENUM_MATCHING, new Object[] {value.toString()});
    }    

  } // end checkValid


 /** 
   * 
   * a method which checks if a value matches the pattern facet, not implemented yet
   * @param value  
   *        value to be checked
   * @return true if value matches pattern facet, false otherwise.
   * */
  private boolean matchesPattern (BigDecimal value) {
    return true;
  } // end matchesPattern


 /** 
   * check enumeration value 
   * @param object 
   *        value to be checked
   * @throws java.lang.IllegalArgumentException if object is not a java.math.BigDecimal
   * @return true if value matches enumeration facet, false otherwise.
   * @see IDataProvider
   * @see ISimpleValueServices
   * */
  private boolean matchesEnumeration (Object object) {
    // With no enumeration set, everything matches, and the value-services hook is not consulted.
    if (getEnum() == null)  { // no enumeration
      return true;
    }
    if (object instanceof BigDecimal) {
      return matchesEnumeration((BigDecimal) object);
    } else {
      throw new IllegalArgumentException(); // should not happen
    }      
  } // end  matchesEnumeration


 /** 
 * checks if a value matches the enumeration facet
 * @param value
 *        value to be checked
 * @return true if value matches enumeration facet, false otherwise 
 * @see IDataProvider
 * @see ISimpleValueServices
 * */
  private boolean matchesEnumeration (BigDecimal value) {
    // When a value service is present and non-null, its answer replaces the local enumeration set
    // entirely.
    if (hasSVService()) {
      ISimpleValueServices dp = getSVServices();
      if (dp != null) {
        return dp.validate(value); 
      }
    }
    // Set membership uses equals, which for BigDecimal counts scale, so 1.0 does not match an
    // enumeration entry of 1.00.
    return getEnum() == null || getEnum().contains(value); 
  } // end matchesEnumeration


 /** 
  * sets the value for the min inclusive scheme facet.
  * @param obj 
  *        min inclusive value
  * */
  public void setMinInclusive(Object obj) {
    // When modification is not allowed, the call is silently ignored rather than rejected; the
    // same holds for all setters.
    if (isModifyAllowed()) {
      if (obj == null) {
        minInclusive = null;
      } else {
        if (obj instanceof BigDecimal) {
          minInclusive = (BigDecimal) obj;
        } else {
          throw new IllegalArgumentException();
        }
      }
    }
  } // end setMinInclusive

 /** 
  * sets the value for the max inclusive scheme facet
  * @param obj 
  *        max inclusive value
  * */
  public void setMaxInclusive(Object obj) {
    if (isModifyAllowed()) {
      if (obj == null) {
        maxInclusive = null;
      } else {
        if (obj instanceof BigDecimal) {
          maxInclusive = (BigDecimal) obj;
        } else {
          throw new IllegalArgumentException();
        }
      }
    }
  } // end setMaxInclusive
 
  /** 
   * sets the value for the min exclusive facet
   * @param obj 
   *        min exclusive value
   * */
   public void setMinExclusive(Object obj) {
    if (isModifyAllowed()) {
      if (obj == null) {
        minExclusive = null;
      } else {
        if (obj instanceof BigDecimal) {
          minExclusive = (BigDecimal) obj;
        } else {
          throw new IllegalArgumentException();
        }
      }
    }
   } // end setMinExclusive

 /** 
   * sets the value for the max exclusive facet
   * @param obj 
   *        max exclusive value
   * */
   public void setMaxExclusive(Object obj) {
    if (isModifyAllowed()) {
      if (obj == null) {
        maxExclusive = null;
      } else {
        if (obj instanceof BigDecimal) {
          maxExclusive = (BigDecimal) obj;
        } else {
          throw new IllegalArgumentException();
        }
      }
    }
   } // end setMaxExclusive

 /** 
 * sets the value for the total digits facet
 * @param digits 
 *        total digits value
 * */
  public void setTotalDigits(int digits) {
    if (isModifyAllowed()) {
      totalDigits = digits;
    }
  } // end setTotalDigits

 /** 
  * sets the value for the fraction digits facet 
  * @param digits 
  *        fraction digits value
  * */
  public void setFractionDigits(int digits) {
    if (isModifyAllowed()) {
      fractionDigits = digits;
    }
  } // end setFractionDigits


 /** 
  * returns the value for the total digits facet
  * */
  public int getTotalDigits () {
     return totalDigits;
  } // end getTotalDigits

 /** 
  * returns the value for the fraction digits facet
  * */
  public int getFractionDigits () {
     return fractionDigits;
  } // end getFractionDigits

 /** 
  * returns the value for the min inclusive facet
  * */
  public Object getMinInclusive() {
    return minInclusive;
  } // end getMinInclusive


 /** 
  * returns the value for the max inclusive facet
  * */
  public Object getMaxInclusive() {
    return maxInclusive;
  } // end getMaxInclusive

 /** 
  * returns the value for the min exclusive facet
  * */
  public Object getMinExclusive() {
    return minExclusive;
  } // end getMinExclusive


 /** 
  * returns the value for the max exclusive facet
  * */
  public Object getMaxExclusive() {
    return maxExclusive;
  } // end getMaxExclusive

 /** 
  * returns the value for the default value facet
  * */
  public Object getDefaultValue() {
    return defaultValue;
  } // end getDefaultValue

 /** toString
  * */
  public String toString() {
    StringBuffer strBuff = new
    StringBuffer(super.toString());
    strBuff.append("  SchemaType").append("\n")
           .append("    totalDigits          : ").append(totalDigits).append("\n")
           .append("    fractionDigits       : ").append(fractionDigits).append("\n")
           .append("    minInclusive         : ").append(getMinInclusive()).append("\n")
           .append("    maxInclusive         : ").append(getMaxInclusive()).append("\n")
           .append("    minExclusive         : ").append(getMinExclusive()).append("\n")
           .append("    maxExclusive         : ").append(getMaxExclusive()).append("\n")
           .append("    defaultValue         : ").append(defaultValue).append("\n")
           .append("  Enumeration")     .append("\n")
           .append(StringUtil.enumerationToString(getEnum(), getEnumerationTexts()));
    return strBuff.toString();
  } // end toString


 /** 
  * checks after parse for basis type specific facet
  * @param newValue 
  *        value to be checked
  * @throws   java.text.ParseException if newValue is not valid
  * 
  * */
  private void checkAfterParse(BigDecimal newValue) throws ParseException {
    // Validation after parse can be switched off, in which case any parsed number is returned
    // unchecked.
    if (!isValidationAfterParse())
      return;
    if (!isValid(newValue))  {
        // The error offset is always 0; it does not point at the offending character.
        throw new ParseException(newValue + " " + ExTexts.get("002"), 0);
    }  
  } // end checkAfterParse


 /**
  * checks value of Type DECIMAL for validation (soft check)
  * @param obj value to be validated
  *
  * @return true if validation successful
  * @throws  java.lang.IllegalArgumentException when obj is not a java.math.BigDecimal
  * @see java.math.BigDecimal
  * 
  */
  public boolean isValid(Object obj) {
    if (obj == null) {
      // Mirrors checkValid but answers with a boolean; a non-BigDecimal still throws instead of
      // returning false.
      return super.isValidNull(obj);
    }
    if (obj instanceof BigDecimal) {
      return isValid((BigDecimal) obj);
    } else {
      throw new IllegalArgumentException();
    }
  } // end isValid

 /**
  * checks value of Type DECIMAL for validation (soft check)
  * @param value value to be validated
  *
  * @return true if validation successful
  * @see    java.math.BigDecimal
  * */
  public boolean isValid(BigDecimal value) {
    if (value == null) {
      return super.isValidNull(value);
    }

    // check decimal hub with scale
    if (totalDigits > 0 ) {
      int scaleX = value.scale();
      // Same digit rule as checkValid, but it answers false instead of throwing. A value of 100
      // with totalDigits 3 and fractionDigits 1 shifts to 1.00 and is rejected, because only two
      // integer digits are allowed.
      if (value.movePointLeft(totalDigits-fractionDigits).abs().compareTo(ONE) > -1) {
        return false;
      }
      if (scaleX > fractionDigits) {
        BigDecimal bigDecimalOld = value;
        // Rounding only detects lost precision. The rounded copy is then used for the bound checks
        // below, and it compares equal to the original.
        value = value.setScale(fractionDigits, BigDecimal.ROUND_HALF_EVEN);
        if (value.compareTo(bigDecimalOld) != 0) {
          return false;
        }
      }
    }
    // check min incclusive
    if (minInclusive != null) {
      if (value.compareTo(minInclusive) < 0) {
        return false;
      }
    } 
    // check max incclusive
    if (maxInclusive != null) {
      if (value.compareTo(maxInclusive) > 0) {
        return false;
      }
    } 
    // check min exclusive
    if (minExclusive != null) {
      if (value.compareTo(minExclusive) <= 0) {
        return false;
      }
    } 
    // check max exclusive
    if (maxExclusive != null) {
      if (value.compareTo(maxExclusive) >= 0) {
        return false;   
      }
    }
    
    // check pattern
    if (!matchesPattern(value)) {
      return false;
    }    
    // check enumeration
    if (!matchesEnumeration(value)) {
      return false;
    }    

    return true;
  } // end isValid

  // help for static initialization
  static Class classForName(String name) {
    try {
      // A class missing at run time is rethrown as an Error, so callers of getAttributeClass need
      // no checked exception.
      return Class.forName(name);
    } catch(ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  } // classForName

} // end class DdTypeDecimal
