package com.sap.engine.services.ssl.util;

import java.util.Vector;

/**
 * Helpers of the SSL service's administration panels.
 */
public class Utility {

  /**
   * The strings of the array in their order, as a list model of a panel takes them.
   */
  public static Vector stringArrayToVector(String[] array) {
    Vector result = new Vector();
    for (int i = 0; i < array.length; i++) {
      result.addElement(array[i]);
    }
    return result;
  }
}
