package com.sap.engine.services.httpserver.lib;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Parsing of the HTTP provider's property values: lists separated by commas (spaces around the
 * entries dropped, empty entries skipped).
 */
public class HttpParseUtil {

  /** The entries of a comma separated list; an empty list gives an empty array. */
  public static String[] stringToList(String value) {
    Vector res = new Vector();
    StringTokenizer tokens = new StringTokenizer(value, ",");
    while (tokens.hasMoreTokens()) {
      String token = tokens.nextToken().trim();
      if (token.length() > 0) {
        res.addElement(token);
      }
    }
    String[] arr = new String[res.size()];
    res.copyInto(arr);
    return arr;
  }

  /** The entries of a comma separated list that must not be empty (IllegalArgumentException). */
  public static String[] stringToArray(String value) {
    String[] res = stringToList(value);
    if (res.length == 0) {
      throw new IllegalArgumentException("The list [" + value + "] has no entries.");
    }
    return res;
  }

  /**
   * The mappings of a list of "extension:MIME type" entries, the extension in lower case with its
   * leading '.' if it has one; an entry without ':' is skipped.
   */
  public static Hashtable stringToHashtable(String value) {
    Hashtable res = new Hashtable();
    String[] entries = stringToList(value);
    for (int i = 0; i < entries.length; i++) {
      int ind = entries[i].indexOf(':');
      if (ind <= 0 || ind == entries[i].length() - 1) {
        continue;
      }
      res.put(entries[i].substring(0, ind).trim().toLowerCase(), entries[i].substring(ind + 1).trim());
    }
    return res;
  }

  /**
   * The file extensions of a compression list ("*.js,*.css,text/*"): its entries "*.<extension>",
   * as the extension in lower case.
   */
  public static String[] commpressedStringToExtensions(String value) {
    String[] entries = stringToList(value);
    Vector res = new Vector();
    for (int i = 0; i < entries.length; i++) {
      if (entries[i].startsWith("*.") && entries[i].length() > 2) {
        res.addElement(entries[i].substring(2).toLowerCase());
      }
    }
    String[] arr = new String[res.size()];
    res.copyInto(arr);
    return arr;
  }

  /** The MIME types of a compression list: its entries with a '/' ("text/html", "text/*"), in lower case. */
  public static String[] commpressedStringToMIMEType(String value) {
    String[] entries = stringToList(value);
    Vector res = new Vector();
    for (int i = 0; i < entries.length; i++) {
      if (entries[i].indexOf('/') > 0) {
        res.addElement(entries[i].toLowerCase());
      }
    }
    String[] arr = new String[res.size()];
    res.copyInto(arr);
    return arr;
  }
}
