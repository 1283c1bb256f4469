package com.sap.engine.services.deploy.ear.common;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Null-aware comparisons of the deploy descriptors' members. The comparisons of single objects,
 * arrays and lists are those of the connector service's
 * {@link com.sap.engine.services.connector.deploy.util.EqualUtils}; this class adds the
 * comparisons of tables and of arrays of numbers.
 */
public class EqualUtils extends com.sap.engine.services.connector.deploy.util.EqualUtils {

  /**
   * Two nulls are equal, a single null is not; otherwise both tables must have the same keys,
   * and the values of each key must be equal (see {@link #equalObjects(Object, Object)}).
   */
  public static boolean equalHashtable(Hashtable h1, Hashtable h2) {
    if ((h1 == null) && (h2 == null)) return true;
    if ((h1 == null) || (h2 == null)) return false;
    if (h1.size() != h2.size()) return false;
    Enumeration keys = h1.keys();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      if (!h2.containsKey(key) || !equalObjects(h1.get(key), h2.get(key))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Like {@link #equalHashtable(Hashtable, Hashtable)} for tables whose values are arrays: the
   * arrays of each key are compared regardless of order (see
   * {@link #equalUnOrderedArrays(Object[], Object[])}).
   */
  public static boolean equalHashtableObjectToUnOrderedObjectArray(Hashtable h1, Hashtable h2) {
    if ((h1 == null) && (h2 == null)) return true;
    if ((h1 == null) || (h2 == null)) return false;
    if (h1.size() != h2.size()) return false;
    Enumeration keys = h1.keys();
    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      if (!h2.containsKey(key) || !equalUnOrderedArrays((Object[]) h1.get(key), (Object[]) h2.get(key))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Position-by-position comparison of two arrays of numbers (such as security ids); two nulls
   * are equal, a single null is not.
   */
  public static boolean equalOrderedArrays(int[] o1, int[] o2) {
    if ((o1 == null) && (o2 == null)) return true;
    if ((o1 == null) || (o2 == null)) return false;
    return Arrays.equals(o1, o2);
  }
}
