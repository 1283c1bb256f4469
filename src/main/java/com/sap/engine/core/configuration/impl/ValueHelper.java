/*
 * Maps data type names to numeric codes in both directions, and packs or unpacks an int whose low
 * byte is the data type, second byte the value flags and third byte the internal flags. The static
 * block fills the name-to-code map first and derives the reverse map from it, so the two lookups
 * always agree.
 */
package com.sap.engine.core.configuration.impl;

import java.util.HashMap;

public class ValueHelper {

  private static final java.util.HashMap<String, Integer> TYPE_MAPPING_STRING_TO_INT = new java.util.HashMap<String, Integer>();

  private static final java.util.HashMap<Integer, String> TYPE_MAPPING_INT_TO_STRING = new java.util.HashMap<Integer, String>();

  static {
    TYPE_MAPPING_STRING_TO_INT.put("SHORT", 20);
    TYPE_MAPPING_STRING_TO_INT.put("INTEGER", 21);
    TYPE_MAPPING_STRING_TO_INT.put("LONG", 22);
    TYPE_MAPPING_STRING_TO_INT.put("BOOLEAN", 25);
    TYPE_MAPPING_STRING_TO_INT.put("BYTE", 23);
    TYPE_MAPPING_STRING_TO_INT.put("DOUBLE", 30);
    TYPE_MAPPING_STRING_TO_INT.put("STRING", 40);
    TYPE_MAPPING_STRING_TO_INT.put("BYTES", 50);
    TYPE_MAPPING_STRING_TO_INT.put("BYTESOBJECT", 60);

    // Each code is distinct, so inverting the map gives every code exactly one name.
    for (String key : TYPE_MAPPING_STRING_TO_INT.keySet())
      TYPE_MAPPING_INT_TO_STRING.put(TYPE_MAPPING_STRING_TO_INT.get(key), key);
  }

  //Content of comprised file type int
  public static final int CONFIG_TYPE_INDEXED_SUB = 8;
  public static final int CONFIG_TYPE_READ_ONLY = 32;

  public static final String INDEX_FILE = "IndexFile";

  public static int getTypeForTypeString(String str) {
    // An unknown or null name makes get return null, and unboxing that null into int throws
    // NullPointerException.
    return TYPE_MAPPING_STRING_TO_INT.get(str);
  }

  public static String getTypeStringForType(int type) {
    // Returns null for a code with no registered name.
    return TYPE_MAPPING_INT_TO_STRING.get(new Integer(type));
  }

  //internal flags are the 3rd byte, normal flags are 2nd byte, data type is 1st byte
  public static int buildInternalFlagsAndValueFlagsAndDTypeInt(
    int internalflags, //3rd byte
    int flags, //2nd byte
    int datatype //1st byte
  ) {
    // Parts are combined with addition, so each should lie in 0..255 for the getters to recover
    // it; for example 1, 4 and 40 give 65536 + 1024 + 40 = 66600.
    return (internalflags << 16) + (flags << 8 ) + datatype;
  }

  public static int getFlagsFromInt(int type) {
    // For 66600, shifting right by 8 gives 260 and masking with 255 leaves the flags value 4.
    return type >> 8 & 255;
  }
  public static int getInternalFlagsFromInt(int type) {
    return type >> 16 & 255;
  }
  public static int getDataTypeFromInt(int type) {
    return type & 255;
  }
  public static byte getFirstByteFromInt(int intToConvert) {
    // Keeps only the low 8 bits, so 200 becomes the byte -56; getIntFromByte masks it back to 200.
    return ((byte)(intToConvert & 255));
  }
  public static int getIntFromByte(byte byteToConvert) {
    return byteToConvert & 255;
  }

}
