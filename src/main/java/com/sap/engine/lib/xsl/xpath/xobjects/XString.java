package com.sap.engine.lib.xsl.xpath.xobjects;

import com.sap.engine.lib.xml.parser.helpers.CharArray;

/**
 * An XPath string.
 */
public class XString extends XObject {

  public static final int TYPE = 3;

  CharArray value = new CharArray();

  public int getType() {
    return TYPE;
  }

  public CharArray getValue() {
    return value;
  }

  public XString toXString() {
    return this;
  }

  /**
   * A string is true when it is not empty.
   */
  public XBoolean toXBoolean() {
    return factory.getXBoolean(value.length() != 0);
  }

  public XNumber toXNumber() {
    return factory.getXNumber(toNumber(value));
  }

  /**
   * The XPath number of a string: optional whitespace, an optional minus, digits with an
   * optional decimal point, optional whitespace; anything else is NaN.
   */
  public static double toNumber(CharArray s) {
    String t = s.getString();
    int b = 0;
    int e = t.length();
    while (b < e && isSpace(t.charAt(b))) b++;
    while (e > b && isSpace(t.charAt(e - 1))) e--;
    int i = b;
    if (i < e && t.charAt(i) == '-') i++;
    int digits = 0;
    boolean point = false;
    for (; i < e; i++) {
      char c = t.charAt(i);
      if (c >= '0' && c <= '9') {
        digits++;
      } else if (c == '.' && !point) {
        point = true;
      } else {
        return Double.NaN;
      }
    }
    return digits == 0 ? Double.NaN : Double.parseDouble(t.substring(b, e));
  }

  private static boolean isSpace(char c) {
    return c == ' ' || c == '\t' || c == '\r' || c == '\n';
  }

  public String toString() {
    return value.getString();
  }

}
