package com.sap.engine.services.webservices.webservices630.server.deploy.util;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The deployment helpers of 6.30 web services and clients: those of the current deployment, and
 * lists of strings as 6.30 keeps them.
 */
public class WSUtil extends com.sap.engine.services.webservices.server.deploy.util.WSUtil {

  /**
   * Adds the strings to the end of the vector.
   */
  public static void addStrings(String[] strings, Vector vector) {
    if (strings == null) {
      return;
    }
    for (int i = 0; i < strings.length; i++) {
      vector.add(strings[i]);
    }
  }

  /**
   * The parts of the string between the delimiters.
   */
  public static String[] getSeparateStrings(String string, String delimiter) {
    StringTokenizer tokenizer = new StringTokenizer(string, delimiter);
    String[] result = new String[tokenizer.countTokens()];
    for (int i = 0; i < result.length; i++) {
      result[i] = tokenizer.nextToken();
    }
    return result;
  }
}
