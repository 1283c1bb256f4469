package com.sap.engine.services.httpserver.lib.util;

/**
 * Searches over characters.
 */
public class CharArrayUtils {

  public static int indexOf(char[] arr, char c) {
    return indexOf(arr, c, 0);
  }

  /** The first index of c at or after from, or -1. */
  public static int indexOf(char[] arr, char c, int from) {
    for (int i = from; i < arr.length; i++) {
      if (arr[i] == c) {
        return i;
      }
    }
    return -1;
  }
}
