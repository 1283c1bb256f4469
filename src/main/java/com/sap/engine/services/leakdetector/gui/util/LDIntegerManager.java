/*
 * Returns shared Integer objects for values 0 to 99999, creating each one on first request and
 * caching it; any other value gets a new object on every call.
 */
package com.sap.engine.services.leakdetector.gui.util;

public final class LDIntegerManager {

  private static Integer[] INTEGERS =  new Integer[100000];

  private LDIntegerManager() {};

  public static Integer getInteger(int x) {
    if ((x >= 0) && (x < INTEGERS.length)) {
      Integer r = INTEGERS[x];
      if (r == null) {
        r = INTEGERS[x] = new Integer(x);
      }
      return r;
    } else {
      return new Integer(x);
    }
  }

}
