package com.sap.engine.services.jmsconnector.container.utils;

/**
 * Class contains some static methods for string processing.
 */

public abstract class Strings {

  /**
   * Null-safe test if target string is null or has zero length.
   */
  public static boolean isEmpty(String target) {
    return (target == null) || (target.length() == 0);
  }

  /**
   * Tests if target string is not empty but becomes empty after
   * <code>String.trim()</code>. Null and empty strings give <code>false</code>.
   */
  public static boolean isTrimEmpty(String target) {
    // The null and empty cases are handled first so that trim is never called on null.
    return isEmpty(target) ? false : "".equals(target.trim());
  }

}
