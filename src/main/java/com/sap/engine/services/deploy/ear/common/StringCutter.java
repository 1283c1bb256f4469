package com.sap.engine.services.deploy.ear.common;

import java.awt.Frame;
import java.util.StringTokenizer;

public class StringCutter {

  /**
   * Return the string formatted for the frame window passed as argument.
   *
   * @param s the string to be formatted
   * @param f the window to be used for the formatting of the string
   *
   * @return the formatted message
   */
  public static String stringFrameCut(String s, Frame f) {

    double d = f.getSize().getWidth();
    if (d < 640) {
      d = 640;
    }
    int maxSize = (int)d / 8;

    StringTokenizer st = new StringTokenizer(s);
    String result = "";
    String nextToken = null;
    int index = 0;

    // Each token is prefixed with a space or a newline, so the result starts with a space or a
    // newline. The running count ignores the spaces between tokens.
    while (st.hasMoreTokens()) {
      nextToken = st.nextToken();
      if ((index + nextToken.length()) < maxSize) {
        index += nextToken.length();
        result = result + " " + nextToken;
      } else {
        // A token longer than a full line is appended on the current line, and the count restarts
        // at 0.
        if (nextToken.length() > maxSize) {
          result = result + " " + nextToken;
          index = 0;
        } else {
          result = result + "\n" + nextToken;
          index = nextToken.length();
        }
      }
    }

    return result;
  }
}
