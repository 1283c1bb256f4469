package com.sap.engine.webadmin.util;

public class ParseUtil {
  
  private static final String BYTE_WRAPPER = "java.lang.Byte";
  
  private static final String SHORT_WRAPPER = "java.lang.Short";
  
  private static final String INT_WRAPPER = "java.lang.Integer";
  
  private static final String LONG_WRAPPER = "java.lang.Long";
  
  /**
   * Converts the given string data to the given data type.
   * @param data the string to convert
   * @param type the type to convert the data to.
   * @return the converted data or the same if the type is not primive data type.
   */
  public static Object convertToType (String data, String type) {
  	// Only the type is checked; a null data makes most wrapper constructors throw, while Boolean
  	// yields false.
  	if (type == null) {
  		throw new NullPointerException("Type cannot be null.");
  	}
  	
  	if (type.equals("boolean") || type.equals("java.lang.Boolean")) {
  		// Boolean parsing never fails: any text other than "true" ignoring case gives false.
  		return new Boolean(data);
  	} else if (type.equals("byte") || type.equals("java.lang.Byte")) {
  		// Numeric types throw NumberFormatException for text that is not a number in range, e.g.
  		// "300" for byte.
  		return new Byte(data);
  	} else if (type.equals("short") || type.equals("java.lang.Short")) {
  		return new Short(data);
  	} else if (type.equals("int") || type.equals("java.lang.Integer")) {
  		return new Integer(data);
  	} else if (type.equals("long") || type.equals("java.lang.Long")) {
  		return new Long(data);
  	} else if (type.equals("float") || type.equals("java.lang.Float")) {
  		return new Float(data);
  	} else if (type.equals("double") || type.equals("java.lang.Double")) {
  		return new Double(data);
  	} else if (type.equals("java.lang.String")) {
  		return data;
  	} else {
  		return data;
  	}
  }
  
  /**
   * Parses the data into the given wrapper class and checks if this number is greater than zero
   * @param data - the number string
   * @param typeWrapper - the wrapper class type to which the data should be parsed. 
   * @param isParentAddInclude - if true, zero is accepted as well.
   * @return - true/false.
   */
  public static boolean isNumberInPositiveRange (String data, Class typeWrapper, boolean isParentAddInclude) {
    boolean valid = false;
    try {
      // Strict check is "> 0"; with zero allowed the bound drops to -1, so "0" passes and "-1"
      // fails.
      int max = 0;
      if (isParentAddInclude) {
        max = -1;
      }
      // Matching is by wrapper class name, so Integer.TYPE (name "int") or any other class falls
      // through and returns false.
      if (INT_WRAPPER.equals(typeWrapper.getName())) {
        valid = (Integer.parseInt(data) > max);
      } else if (LONG_WRAPPER.equals(typeWrapper.getName())) {
        valid = (Long.parseLong(data) > max);
      } else if (SHORT_WRAPPER.equals(typeWrapper.getName())) {
        valid = (Short.parseShort(data) > max);        
      } else if (BYTE_WRAPPER.equals(typeWrapper.getName())) {
        valid = (Byte.parseByte(data) > max);
      }
      return valid;

    } catch (NumberFormatException ne) {
      return false;
    }
  }
  
  /**
   * Parses the data into the given wrapper class and checks if this number is lower than zero
   * @param data - the number string
   * @param typeWrapper - the wrapper class type to which the data should be parsed. 
   * @param isParentAddInclude - if true, zero is accepted as well.
   * @return - true/false.
   */
  public static boolean isNumberInNegativeRange (String data, Class typeWrapper, boolean isParentAddInclude) {
    boolean valid = false;
    try {
      // Mirror of the positive check: "< 0", or "< 1" when zero is allowed, so "0" passes only
      // then.
      int max = 0;
      if (isParentAddInclude) {
        max = 1;
      }
      if (INT_WRAPPER.equals(typeWrapper.getName())) {
        valid = (Integer.parseInt(data) < max);
      } else if (LONG_WRAPPER.equals(typeWrapper.getName())) {
        valid = (Long.parseLong(data) < max);
      } else if (SHORT_WRAPPER.equals(typeWrapper.getName())) {
        valid = (Short.parseShort(data) < max);        
      } else if (BYTE_WRAPPER.equals(typeWrapper.getName())) {
        valid = (Byte.parseByte(data) < max);
      }
      return valid;

    } catch (NumberFormatException ne) {
      return false;
    }
  }  
  
}

/*---------------------------End ParseUtil---------------------------*/
