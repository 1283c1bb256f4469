package com.sap.engine.lib.schema.util;

import com.sap.engine.lib.xml.parser.helpers.CharArray;

/** Miscellaneous functions. */
public final class Tools {
    
  private static final String PREFIX_DELIMITER = ":";
    
  private Tools() {
  }
  
  /** 
   * Formats a {uri}:local qname with the specified URI and local part.
   * */
  public static String formatQNameWithUri(String uri, String local) {
    // The delimiter follows the closing brace, so for uri "u" and local "a" the result is "{u}:a".
    return new StringBuffer().append('{').append(uri).append('}').append(Tools.PREFIX_DELIMITER).append(local).toString();
  }
  
  /**
   * Formats a "prefix:local" name with the specified prefix and local part.
   * */
  public static String formatQNameWithPrefix(String prefix, String local) {
    // A null or empty prefix yields the bare local name, never ":local".
    return ((prefix == null) || prefix.equals("")) ? local : new StringBuffer().append(prefix).append(PREFIX_DELIMITER).append(local).toString();
  }
  
  /** 
   * Formats a {uri}:local qname with the specified URI and local part.
   * */
  public static String formatQNameWithUri(String uri, CharArray local) {
    // Delegates to the String overload, so both forms give the same output.
    return formatQNameWithUri(uri, local.toString());
  }
}
