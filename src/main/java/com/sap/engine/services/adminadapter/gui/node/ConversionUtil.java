/*
 * Converts JVM-style array descriptors such as "[[I" or "[Ljava.lang.String;" into readable names
 * such as "int[][]" or "java.lang.String[]", and turns primitive arrays element by element into
 * String arrays. The char constants are the descriptor letters that follow the '[' prefix;
 * getArrayType maps each one to its String constant, and normalizeArraySignature appends one "[]"
 * for each leading '['.
 */
package com.sap.engine.services.adminadapter.gui.node;

public class ConversionUtil {

  public static final char INT_ARRAY_PREFIX     = 'I';
  public static final char LONG_ARRAY_PREFIX    = 'J';
  public static final char FLOAT_ARRAY_PREFIX   = 'F';
  public static final char DOUBLE_ARRAY_PREFIX  = 'D';
  public static final char CHAR_ARRAY_PREFIX    = 'C';
  public static final char BYTE_ARRAY_PREFIX    = 'B';
  public static final char SHORT_ARRAY_PREFIX   = 'S';
  public static final char BOOLEAN_ARRAY_PREFIX = 'Z';
  public static final char OBJECT_ARRAY_PREFIX  = 'L';

  // Primitive array component types
  public static final String INT_TYPE         = "int";
  public static final String LONG_TYPE        = "long";
  public static final String FLOAT_TYPE       = "float";
  public static final String DOUBLE_TYPE      = "double";
  public static final String CHAR_TYPE        = "char";
  public static final String BYTE_TYPE        = "byte";
  public static final String SHORT_TYPE       = "short";
  public static final String BOOLEAN_TYPE     = "boolean";

  /**
   * Determines the depth of an array.
   *
   * @param   str  The string representation of the field signature.
   * @return the depth
   */
  public static int getArrayDepth(String str) {
    // Counts every '[' anywhere in the string, not just the leading ones; "[[I" gives 2, and an
    // empty string gives 0.
    int result = 0;
    for (int idx = 0; idx < str.length(); idx++) {
      if (str.charAt(idx) == '[') {
        result++;
      }
    }
    return result;
  }

  /**
   * 
   * @param   str  The string representation of the field signature.
   * @return the array type, using the normal array component name conventions
   */
  public static String getArrayType(String str) {
    int typeDepth = getArrayDepth(str);
    if (typeDepth > 0) {
      // When all brackets are leading, index depth is the first character after them; for "[[J"
      // the depth is 2 and charAt(2) is 'J', which gives "long".
      char type = str.charAt(typeDepth);
      switch (type) {
        case INT_ARRAY_PREFIX:     return INT_TYPE;
        case LONG_ARRAY_PREFIX:    return LONG_TYPE;
        case FLOAT_ARRAY_PREFIX:   return FLOAT_TYPE;
        case DOUBLE_ARRAY_PREFIX:  return DOUBLE_TYPE;
        case CHAR_ARRAY_PREFIX:    return CHAR_TYPE;
        case BYTE_ARRAY_PREFIX:    return BYTE_TYPE;
        case SHORT_ARRAY_PREFIX:   return SHORT_TYPE;
        case BOOLEAN_ARRAY_PREFIX: return BOOLEAN_TYPE;
        // Takes the text between 'L' and the first ';'; for "[Ljava.lang.String;" that is
        // substring(2, 18), "java.lang.String". A missing ';' makes indexOf return -1, and
        // substring then throws.
        case OBJECT_ARRAY_PREFIX:  return str.substring(typeDepth+1, str.indexOf(';'));
      }
    }
    // No '[' or an unmatched letter returns the input unchanged, so "java.lang.String" comes back
    // as it is.
    return str;
  }

  /**
   * @param   str  The string representation of the field signature.
   * @return  The mnemonic representation of the array type.
   */
  public static String normalizeArraySignature(String str) {
    StringBuffer result = new StringBuffer(getArrayType(str));

    // Counts only leading '[' characters, one "[]" each; "[[I" gives "int" plus "[][]", which is
    // "int[][]". An empty string throws on charAt(0).
    for (int idx = 0; str.charAt(idx)=='['; idx++) {
      result.append("[]");
    }
    return result.toString();
  }

  /**
   * Each overload returns a new array of the same length, index-aligned with the input, with each
   * element converted by String.valueOf; a null argument throws NullPointerException on
   * value.length.
   */
  public static String[] getStringArray(int[] value) {
    String[] s = new String[value.length];
    for (int i=0; i<value.length; i++) {
      s[i] = String.valueOf(value[i]);
    }
    return s;
  }
  
  public static String[] getStringArray(long[] value) {
    String[] s = new String[value.length];
    for (int i=0; i<value.length; i++) {
      s[i] = String.valueOf(value[i]);
    }
    return s;
  }

  public static String[] getStringArray(float[] value) {
    String[] s = new String[value.length];
    for (int i=0; i<value.length; i++) {
      s[i] = String.valueOf(value[i]);
    }
    return s;
  }

  public static String[] getStringArray(double[] value) {
    String[] s = new String[value.length];
    for (int i=0; i<value.length; i++) {
      s[i] = String.valueOf(value[i]);
    }
    return s;
  }

  public static String[] getStringArray(byte[] value) {
    String[] s = new String[value.length];
    for (int i=0; i<value.length; i++) {
      s[i] = String.valueOf(value[i]);
    }
    return s;
  }

  public static String[] getStringArray(short[] value) {
    String[] s = new String[value.length];
    for (int i=0; i<value.length; i++) {
      s[i] = String.valueOf(value[i]);
    }
    return s;
  }

  /**
   * Each char becomes a one-character string, so {'a','b'} gives {"a","b"}.
   */
  public static String[] getStringArray(char[] value) {
    String[] s = new String[value.length];
    for (int i=0; i<value.length; i++) {
      s[i] = String.valueOf(value[i]);
    }
    return s;
  }

  /**
   * Elements become "true" or "false".
   */
  public static String[] getStringArray(boolean[] value) {
    String[] s = new String[value.length];
    for (int i=0; i<value.length; i++) {
      s[i] = String.valueOf(value[i]);
    }
    return s;
  }

}
