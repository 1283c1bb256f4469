package com.sap.engine.lib.xml;

/**
 * Character classes of the XML 1.0 recommendation (white space, names, letters).
 */
public final class Symbols {

  private Symbols() {
  }

  public static boolean isWhitespace(char ch) {
    return ch == 0x20 || ch == 0x9 || ch == 0xD || ch == 0xA;
  }

  public static boolean isWhitespace(int ch) {
    return ch == 0x20 || ch == 0x9 || ch == 0xD || ch == 0xA;
  }

  /** True when the string is null, empty or white space only. */
  public static boolean isWhitespace(String s) {
    if (s == null) {
      return true;
    }
    for (int i = 0; i < s.length(); i++) {
      if (!isWhitespace(s.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  public static boolean isWhitespace(char[] ch, int start, int length) {
    for (int i = start; i < start + length; i++) {
      if (!isWhitespace(ch[i])) {
        return false;
      }
    }
    return true;
  }

  private static boolean isLetter(char ch) {
    return isBaseChar(ch) || isIdeographic(ch);
  }

  public static boolean isBaseChar(char ch) {
    return Character.isLetter(ch) && !isIdeographic(ch);
  }

  public static boolean isIdeographic(char ch) {
    return (ch >= 0x4E00 && ch <= 0x9FA5) || ch == 0x3007 || (ch >= 0x3021 && ch <= 0x3029);
  }

  public static boolean isCombiningChar(char ch) {
    int type = Character.getType(ch);
    return type == Character.NON_SPACING_MARK || type == Character.COMBINING_SPACING_MARK
        || type == Character.ENCLOSING_MARK;
  }

  public static boolean isDigit(char ch) {
    return Character.isDigit(ch);
  }

  public static boolean isExtender(char ch) {
    return ch == 0x00B7 || ch == 0x02D0 || ch == 0x02D1 || ch == 0x0387 || ch == 0x0640
        || ch == 0x0E46 || ch == 0x0EC6 || ch == 0x3005 || (ch >= 0x3031 && ch <= 0x3035)
        || (ch >= 0x309D && ch <= 0x309E) || (ch >= 0x30FC && ch <= 0x30FE);
  }

  private static boolean isNameStartChar(char ch) {
    return isLetter(ch) || ch == '_' || ch == ':';
  }

  private static boolean isNameChar(char ch) {
    return isLetter(ch) || isDigit(ch) || ch == '.' || ch == '-' || ch == '_' || ch == ':'
        || isCombiningChar(ch) || isExtender(ch);
  }

  /** Whether the string is an XML Name. */
  public static boolean isName(String s) {
    if (s == null || s.length() == 0 || !isNameStartChar(s.charAt(0))) {
      return false;
    }
    for (int i = 1; i < s.length(); i++) {
      if (!isNameChar(s.charAt(i))) {
        return false;
      }
    }
    return true;
  }

}
