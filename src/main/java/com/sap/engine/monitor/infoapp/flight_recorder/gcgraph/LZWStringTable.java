package com.sap.engine.monitor.infoapp.flight_recorder.gcgraph;

import java.util.HashMap;
import java.util.Map;

/**
 * The string table of the LZW compression of a GIF image: each string is a known string (its
 * code, the prefix) followed by one pixel. The codes below 2^codeSize stand for the single pixels;
 * the two after them are the clear and end codes, and new strings take the codes after those.
 */
public class LZWStringTable {

  private final Map strings = new HashMap();
  private int nextCode;

  /** Forgets every string added; the next one added takes the code 2^codeSize + 2. */
  public void clearTable(int codeSize) {
    strings.clear();
    nextCode = (1 << codeSize) + 2;
  }

  /**
   * The code of the string prefix followed by c; for the prefix -1 the code of the pixel c alone.
   * -1 if that string is not in the table.
   */
  public short findCharString(short prefix, byte c) {
    if (prefix == -1) {
      return (short) (c & 0xff);
    }
    Integer code = (Integer) strings.get(key(prefix, c));
    return code == null ? -1 : code.shortValue();
  }

  /** Adds the string prefix followed by c and returns its code. */
  public int addCharString(short prefix, byte c) {
    int code = nextCode++;
    strings.put(key(prefix, c), Integer.valueOf(code));
    return code;
  }

  private static Integer key(short prefix, byte c) {
    return Integer.valueOf((prefix << 8) | (c & 0xff));
  }
}
