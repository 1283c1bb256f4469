package com.sap.engine.library.bytecode.misc;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers on arrays: reading a stream into a byte array, growing an array, printing one.
 */
public final class ArrayUtils {

  public static final int[] INT_ARRAY_0 = new int[0];

  private ArrayUtils() {
  }

  /** Reads the stream to its end; the stream is left open. */
  public static byte[] readFully(InputStream in) throws IOException {
    return readFully(in, new byte[4096]);
  }

  /** Reads the stream to its end, using the buffer for the reads; the stream is left open. */
  public static byte[] readFully(InputStream in, byte[] buffer) throws IOException {
    byte[] result = new byte[0];
    int n;
    while ((n = in.read(buffer, 0, buffer.length)) != -1) {
      byte[] grown = new byte[result.length + n];
      System.arraycopy(result, 0, grown, 0, result.length);
      System.arraycopy(buffer, 0, grown, result.length, n);
      result = grown;
    }
    return result;
  }

  /** A copy of the array with twice its length (at least one); the new elements are null. */
  public static String[] resize(String[] array) {
    String[] result = new String[Math.max(1, array.length * 2)];
    System.arraycopy(array, 0, result, 0, array.length);
    return result;
  }

  /** The elements, as "[a, b, c]"; "null" for a null array. */
  public static String toString(Object[] array) {
    if (array == null) {
      return "null";
    }
    StringBuffer b = new StringBuffer("[");
    for (int i = 0; i < array.length; i++) {
      if (i > 0) {
        b.append(", ");
      }
      b.append(array[i]);
    }
    return b.append(']').toString();
  }

}
