package com.sap.engine.services.httpserver.lib.util;

/**
 * ASCII digits and letters of the HTTP protocol as bytes.
 */
public class Ascii {

  public static byte toLower(byte b) {
    if (b >= 'A' && b <= 'Z') {
      return (byte) (b + ('a' - 'A'));
    }
    return b;
  }

  public static boolean isDigit(char c) {
    return c >= '0' && c <= '9';
  }

  /** The decimal number of the region, or -1 if it is empty or holds a byte that is not a digit. */
  public static int asciiArrToIntNoException(byte[] arr, int off, int len) {
    long res = asciiArrToLongNoException(arr, off, len);
    if (res > Integer.MAX_VALUE) {
      return -1;
    }
    return (int) res;
  }

  /** The decimal number of the region, or -1 if it is empty or holds a byte that is not a digit. */
  public static long asciiArrToLongNoException(byte[] arr, int off, int len) {
    if (len <= 0 || len > 18) {
      return -1;
    }
    long res = 0;
    for (int i = off; i < off + len; i++) {
      if (arr[i] < '0' || arr[i] > '9') {
        return -1;
      }
      res = res * 10 + (arr[i] - '0');
    }
    return res;
  }

  /**
   * The hexadecimal number at the start of the region (a chunk size line): its hex digits up to the
   * first other byte (a chunk extension's ';' or a space).
   */
  public static int asciiArrHexToInt(byte[] arr, int off, int len) {
    int res = 0;
    for (int i = off; i < off + len; i++) {
      int digit = Character.digit((char) arr[i], 16);
      if (digit < 0) {
        break;
      }
      res = res * 16 + digit;
    }
    return res;
  }

  public static byte[] intToAsciiArr(int value) {
    return Integer.toString(value).getBytes();
  }
}
