/*
 * Converts between Java chars and single bytes using the ISO-8859-1 table, where chars 0–255 map
 * to the byte of the same value. The single-value methods wrap their argument in a one-element
 * String or array, call the bulk method and take element 0. When the encoding is unsupported, the
 * bulk methods return null.
 */
package com.sap.engine.services.keystore.impl.util;

import java.io.UnsupportedEncodingException;

public class ASCIIHelper {


  private static final String codeTable = "8859_1";

  /**
   * Set on the first encoding failure so the warning is printed only once per class load; later
   * failures return null without a message.
   */
  private static boolean errored = false;

  /**
   * The result has exactly one byte per char, each produced by a separate charToAscii call.
   */
  public static byte[] arrayToAscii(char[] array) {
    byte[] result = new byte[ array.length ];
    for(int i = 0; i < array.length; i++ )
      result[i] = ASCIIHelper.charToAscii( array[i] );
    return result;
  }

  /**
   * With ISO-8859-1, every byte decodes to exactly one char, so charAt(0) finds a char whenever
   * the encoding is supported.
   */
  public static char asciiToChar(byte b) {
    byte[] array = new byte[1];
    array[0] = b;
    String temp = asciiToNative(array);
    return temp.charAt(0);
  }

  public static String asciiToNative(byte[] string) {
    String s = null;
    try {
      s = new String(string, codeTable);
    }
    catch (UnsupportedEncodingException e) {
      if (!errored) {
        errored = true;
        System.err.println(" Encoding \"" + codeTable + "\" is not supported.");
      }
    }
    return s;
  }

  public static byte charToAscii(char c) {
    String temp = String.valueOf(c);
    byte[] array = nativeToAscii(temp);
    return array[0];
  }

  public static byte[] nativeToAscii(String string) {
    byte[] result = null;
    try {
      result = string.getBytes(codeTable);
    }
    catch (UnsupportedEncodingException e) {
      if (!errored) {
        errored = true;
        System.err.println(" Encoding \"" + codeTable + "\" is not supported.");
      }
    }
    return result;
  }

}
