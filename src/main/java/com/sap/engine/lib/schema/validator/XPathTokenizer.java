package com.sap.engine.lib.schema.validator;

import java.util.Vector;

/**
 * Splits a selector or field expression of an identity constraint into its tokens ("/", "//",
 * "::", ":", "@", "*", ".", "..", names and any other single character), with a position that can
 * be read and set back. Past the last token nextToken gives "" and the position still advances.
 */
class XPathTokenizer {
  private Vector tokens = new Vector();
  private int index;

  XPathTokenizer(String expression) {
    int length = expression.length();
    int i = 0;
    while (i < length) {
      char ch = expression.charAt(i);
      if (Character.isWhitespace(ch)) {
        i++;
      } else if (ch == '/' || ch == ':' || ch == '.') {
        // "//", "::" and ".." are single tokens
        if (i + 1 < length && expression.charAt(i + 1) == ch) {
          tokens.add(expression.substring(i, i + 2));
          i += 2;
        } else {
          tokens.add(String.valueOf(ch));
          i++;
        }
      } else if (isDelimiter(ch)) {
        tokens.add(String.valueOf(ch));
        i++;
      } else {
        int start = i;
        while (i < length && !isDelimiter(expression.charAt(i)) && expression.charAt(i) != '/' && expression.charAt(i) != ':' && !Character.isWhitespace(expression.charAt(i))) {
          i++;
        }
        tokens.add(expression.substring(start, i));
      }
    }
  }

  private static boolean isDelimiter(char ch) {
    return ch == '@' || ch == '*' || ch == '|' || ch == '[' || ch == ']' || ch == '(' || ch == ')' || ch == '=' || ch == ',';
  }

  boolean hasMoreTokens() {
    return index < tokens.size();
  }

  String nextToken() {
    String token = index < tokens.size() ? (String) tokens.get(index) : "";
    index++;
    return token;
  }

  int getIndex() {
    return index;
  }

  void setIndex(int index) {
    this.index = index;
  }
}
