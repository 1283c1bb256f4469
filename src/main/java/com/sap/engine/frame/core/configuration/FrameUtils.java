/*
 * Holds size limits and forbidden configuration names and characters, plus static helpers that
 * render a stack trace to a string, check a string for control characters, and convert bytes to
 * and from hex text. The two hex methods invert each other for even-length input:
 * convertByteArrayToString writes two digits per byte and convertStringToByteArray reads them
 * back.
 */
package com.sap.engine.frame.core.configuration;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * These are properties used by other parts of the framework.
 */
public class FrameUtils {

  static public final int MAX_BYTES_DB = 2000;
  /**
   * Evaluates to 1300: 2000 * 0.65 is computed as a double and truncated by the cast.
   */
  static public final int MAX_STRING_DB = (int) (MAX_BYTES_DB * 0.65);
  static public final int MAX_BYTES = 10000;
  static public final int MAX_STRING = 25000;
  static public final int MAX_CONFIG_PATH_LENGTH = 300;
  static public final int MAX_CONFIG_PATH_LEVELS = Integer.MAX_VALUE;
  static public final int MAX_LOCK_LEVELS = 16;
  static public final int MAX_CONFIG_ENTRY_LENGTH = 256;
  
  
  /** Forbidden charactes for configuration names */
  static public final String[] FORBIDDEN_CONFIGNAME_CHARS = { "%" , "[", "]", "#", "/" } ;

  /** Forbidden configuration names */
  static public final String[] FORBIDDEN_CONFIGNAMES = { ".", ".." } ;

  /** The keyword de/serializing index file paths to strings */
  static public final String INDEX_FILE = "IndexFile";
    
  public static final String LINE_WRAP = System.getProperty("line.separator");

  
  
  public static String getStackTrace(Throwable ex) {
  final StringWriter stringWriter = new StringWriter();
  final PrintWriter printWriter = new PrintWriter(stringWriter);
  
  ex.printStackTrace(printWriter);
     
  printWriter.flush();
  return stringWriter.toString();
}


public static boolean isStringReadable(String s) {
  final int strLen = s.length();
  int cp; //current code point
  
  for (int i = 0; i< strLen; i++) {
    // Newline, carriage return and tab are the only ISO control characters allowed; any other
    // control character makes the result false.
    cp =  s.codePointAt(i);      
    if (!(cp == '\n' || cp == '\r' || cp == '\t' || !Character.isISOControl(cp)))
      return false;
      
  }
  return true;  
}


public static String convertByteArrayToString(byte[] bs) {

  if (bs == null) return null;
  
  StringBuffer result = new StringBuffer(bs.length + bs.length);
  String next;
  int current;
  for (int i = 0; i < bs.length; i++) {
    current = bs[i];
    
    if (current < 0) {
      // Maps a signed byte to 0..255, e.g. -1 becomes 255 and is written as ff; single-digit
      // results get a leading zero so each byte takes two characters.
      current = 256 + current;
    }
    
    next = Integer.toHexString(current);
    
    if (next.length() == 1)
      result.append('0').append(next);
    else
      result.append(next);
  }
  return result.toString();
}


public static byte[] convertStringToByteArray(String hexaString) {
  if (hexaString == null) return null;

  // Rounds up so an odd-length string still gets a slot for its last single digit, e.g. "abc"
  // gives two bytes, 0xab and 0x0c.
  byte[] result = new byte[(hexaString.length() + 1) / 2];
  String nextByte;
  
  for (int i = 0; i < result.length; i++) {
    // an odd-length string ends with a single hex digit
    nextByte = hexaString.substring(i * 2, i * 2 + ((i * 2 + 2 > hexaString.length()) ? 1 :  2));       
    try {
      int next = Integer.parseInt(nextByte, 16);
      if (next < 0) next = 256 + next;
      // The cast maps 128..255 to negative bytes, e.g. ff becomes -1, undoing the conversion in
      // convertByteArrayToString.
      result[i] = (byte) next;
    } catch(NumberFormatException nfe) {
      // Rethrows with the offending digits and their character offset, replacing the parser's own
      // message.
      throw new NumberFormatException("The characters " + nextByte + " at position " + (i * 2) + " is not a hexadecimal representation of a byte");
    }
  }

  return result;
}

  
}
