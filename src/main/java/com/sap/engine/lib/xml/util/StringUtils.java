package com.sap.engine.lib.xml.util;

import java.util.Vector;

/**
 * String helpers of the XML library.
 */
public final class StringUtils {

  private StringUtils() {
  }

  /**
   * XML whitespace: space, tab, carriage return and line feed.
   */
  public static boolean isWhitespace(char ch) {
    return ch == ' ' || ch == '\t' || ch == '\r' || ch == '\n';
  }

  /**
   * True if the text is empty or consists of XML whitespace only.
   */
  public static boolean isWhitespace(String s) {
    for (int i = 0; i < s.length(); i++) {
      if (!isWhitespace(s.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * The tokens of the text separated by XML whitespace; no empty tokens.
   */
  public static String[] split(String s) {
    Vector v = new Vector();
    int n = s.length();
    int i = 0;
    while (i < n) {
      while (i < n && isWhitespace(s.charAt(i))) {
        i++;
      }
      int start = i;
      while (i < n && !isWhitespace(s.charAt(i))) {
        i++;
      }
      if (i > start) {
        v.addElement(s.substring(start, i));
      }
    }
    String[] result = new String[v.size()];
    v.copyInto(result);
    return result;
  }
}
