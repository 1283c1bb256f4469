package com.sap.engine.services.httpserver.lib.util;

/**
 * Comparisons and searches over the bytes of a request. The searches over a region
 * (array, offset, length) give the index relative to the offset, or -1 if there is none.
 */
public class ByteArrayUtils {

  public static boolean equalsBytes(byte[] a, byte[] b) {
    if (a == b) {
      return true;
    }
    if (a == null || b == null || a.length != b.length) {
      return false;
    }
    for (int i = 0; i < a.length; i++) {
      if (a[i] != b[i]) {
        return false;
      }
    }
    return true;
  }

  public static boolean equalsIgnoreCase(byte[] a, byte[] b) {
    if (a == null || b == null) {
      return a == b;
    }
    return a.length == b.length && startsWithIgnoreCase(a, 0, a.length, b);
  }

  public static boolean startsWith(byte[] arr, int off, int len, byte[] prefix) {
    if (len < prefix.length) {
      return false;
    }
    for (int i = 0; i < prefix.length; i++) {
      if (arr[off + i] != prefix[i]) {
        return false;
      }
    }
    return true;
  }

  public static boolean startsWithIgnoreCase(byte[] arr, int off, int len, byte[] prefix) {
    if (len < prefix.length) {
      return false;
    }
    for (int i = 0; i < prefix.length; i++) {
      if (Ascii.toLower(arr[off + i]) != Ascii.toLower(prefix[i])) {
        return false;
      }
    }
    return true;
  }

  public static boolean endsWith(byte[] arr, byte[] suffix) {
    if (arr.length < suffix.length) {
      return false;
    }
    return startsWith(arr, arr.length - suffix.length, suffix.length, suffix);
  }

  public static int indexOf(byte[] arr, byte[] pattern) {
    return indexOf(arr, 0, arr.length, pattern);
  }

  public static int indexOf(byte[] arr, int off, int len, byte[] pattern) {
    for (int i = 0; i <= len - pattern.length; i++) {
      if (startsWith(arr, off + i, len - i, pattern)) {
        return i;
      }
    }
    return -1;
  }

  /** The index of b in arr at or after from (from 0 where from is negative), or -1. */
  public static int indexOf(byte[] arr, byte b, int from) {
    int i = indexOf(arr, Math.max(from, 0), arr.length - Math.max(from, 0), b);
    return i < 0 ? -1 : i + Math.max(from, 0);
  }

  public static int indexOf(byte[] arr, int off, int len, byte b) {
    for (int i = 0; i < len; i++) {
      if (arr[off + i] == b) {
        return i;
      }
    }
    return -1;
  }

  public static int indexOfIgnoreCase(byte[] arr, int off, int len, byte[] pattern) {
    for (int i = 0; i <= len - pattern.length; i++) {
      if (startsWithIgnoreCase(arr, off + i, len - i, pattern)) {
        return i;
      }
    }
    return -1;
  }

  /** The bytes without the leading and trailing spaces, tabs and line ends. */
  public static byte[] trim(byte[] arr) {
    int beg = 0;
    int end = arr.length;
    while (beg < end && arr[beg] <= ' ') {
      beg++;
    }
    while (end > beg && arr[end - 1] <= ' ') {
      end--;
    }
    if (beg == 0 && end == arr.length) {
      return arr;
    }
    byte[] res = new byte[end - beg];
    System.arraycopy(arr, beg, res, 0, res.length);
    return res;
  }

  /** The hash of a region, as String.hashCode() of its bytes read as ISO-8859-1 characters. */
  public static int hashCode(byte[] arr, int off, int len) {
    int h = 0;
    for (int i = 0; i < len; i++) {
      h = 31 * h + (arr[off + i] & 0xff);
    }
    return h;
  }

  /** Two bytes of a length, the lower first (as the dispatcher writes them, Utils.intToBytes). */
  public static int bytesToInt(byte low, byte high) {
    return (low & 0xff) | ((high & 0xff) << 8);
  }
}
