/*
 * Static validation helpers for string length bounds, regular-expression patterns, whitespace
 * replace and collapse, and numeric minimum and maximum bounds. Each method works on its own with
 * no shared state. Length checks measure the value's toString(). Pattern checks report false
 * instead of throwing when the expression fails. Numeric checks widen Integer, Byte, Long and
 * Short to long before comparing.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.schema.regular.RegularExpressionException;
import com.sap.engine.lib.schema.regular.RegularExpression;

public class SimpleValidator {
  
  /**
   * Both bounds are inclusive, so with bounds 2 and 4 the string "abc" passes and "abcde" fails.
   */
  public static boolean checkLengthString(Object value, int minLength, int maxLength) {
    // A null value counts as empty, so it passes only when zero length is allowed.
    if (value == null && minLength == 0) return true;
    if (value == null) return false;
    String valueToValidate = value.toString();
    return valueToValidate.length() >= minLength && valueToValidate.length() <= maxLength;
  }

  public static boolean checkLengthString(Object value, int length) {
    if (value == null && length == 0) return true;
    if (value == null) return false;
    String valueToValidate = value.toString();
    return valueToValidate.length() == length;
  }

  public static boolean checkMinLengthString(Object value, int minLength) {
    if (value == null && minLength == 0) return true;
    if (value == null) return false;
    String valueToValidate = value.toString();
    return valueToValidate.length() >= minLength;
  }

  public static boolean checkMaxLengthString(Object value, int maxLength) {
    // Null has no characters, so it always satisfies a maximum length.
    if (value == null) return true;
    String valueToValidate = value.toString();
    return valueToValidate.length() <= maxLength;
  }
  
  public static boolean validatePattern(RegularExpression regularExpression, String value) {
    try {
      return regularExpression.matches(value);
    } catch (RegularExpressionException e) {
      return false;
    }
  }
  
  /**
   * A new expression is built from the pattern on every call. An invalid pattern or a failed match
   * reports false, while a non-String pattern fails the cast with ClassCastException.
   */
  public static boolean validatePattern(Object pattern, String value) {
    try {
      return getRegularExpression((String) pattern).matches(value);
    } catch (RegularExpressionException e) {
      return false;
    }
  }
  
  private static RegularExpression getRegularExpression(String pattern) throws RegularExpressionException {
    return new RegularExpression(pattern);
  }
  
  // Replaces each tab, line feed and carriage return with a space.
  public static String getReplace(String value) {
    // Each character is copied one for one, so the output keeps the input's length: "a\tb\n"
    // becomes "a b ".
    StringBuffer result = new StringBuffer();
    char ch;
    for (int i = 0; i < value.length(); i++) {
      ch = value.charAt(i);
      if (ch == '\t') ch = ' ';
      if (ch == '\n') ch = ' ';
      if (ch == '\r') ch = ' ';
      result.append(ch);
    }
    return result.toString();
  }
  
  // Turns whitespace runs into single spaces and drops leading and trailing whitespace.
  public static Object getCollapse(Object object) {
    if (!(object instanceof String)) return object;
    String value = (String) object;
    char[] chs = value.toCharArray();
    char ch;
    // Tracks whether the last appended character was not a space. Starting false drops leading
    // whitespace, and after one appended space any further spaces are skipped.
    boolean wasNotSpace = false;
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < chs.length; i++) {
      ch = chs[i];
      if (ch == '\t') ch = ' ';
      if (ch == '\n') ch = ' ';
      if (ch == '\r') ch = ' ';
      if (ch != ' ') {
        result.append(ch);
        wasNotSpace = true;
      } else if (wasNotSpace) {
        result.append(ch);
        wasNotSpace = false;
      }
    }
    // A whitespace run at the end leaves one trailing space, which is removed here, so "  a  b "
    // yields "a b". All-whitespace input leaves an empty result untouched.
    if (!wasNotSpace && result.length() != 0) result.setLength(result.length() - 1);
    return result.toString();
  }

  /**
   * Any type other than Integer, Byte, Long or Short, including null, is not checked and passes.
   * The same rule holds for the three bound checks below.
   */
  public static boolean checkMaxExclusive(Object object, long value) {
    if (object instanceof Integer) return ((Integer) object).intValue() < value;
    if (object instanceof Byte) return ((Byte) object).byteValue() < value;
    if (object instanceof Long) return ((Long) object) < value;
    if (object instanceof Short) return ((Short) object).shortValue() < value;
    return true;
  }

  public static boolean checkMaxInclusive(Object object, long value) {
    if (object instanceof Integer) return ((Integer) object).intValue() <= value;
    if (object instanceof Byte) return ((Byte) object).byteValue() <= value;
    if (object instanceof Long) return ((Long) object) <= value;
    if (object instanceof Short) return ((Short) object).shortValue() <= value;
    return true;
  }

  public static boolean checkMinExclusive(Object object, long value) {
    if (object instanceof Integer) return ((Integer) object).intValue() > value;
    if (object instanceof Byte) return ((Byte) object).byteValue() > value;
    if (object instanceof Long) return ((Long) object) > value;
    if (object instanceof Short) return ((Short) object).shortValue() > value;
    return true;
  }

  public static boolean checkMinInclusive(Object object, long value) {
    if (object instanceof Integer) return ((Integer) object).intValue() >= value;
    if (object instanceof Byte) return ((Byte) object).byteValue() >= value;
    if (object instanceof Long) return ((Long) object) >= value;
    if (object instanceof Short) return ((Short) object).shortValue() >= value;
    return true;
  }
}
