package com.sap.engine.services.deploy.server;

import com.sap.engine.services.deploy.ReferenceObject;

/**
 * Helpers of the deploy service for joining arrays. A null array counts as empty; when both
 * are null the result is null.
 */
public class DUtils {

  public static String[] concatArrays(String[] first, String[] second) {
    if (first == null) {
      return second;
    }
    if (second == null) {
      return first;
    }
    String[] result = new String[first.length + second.length];
    System.arraycopy(first, 0, result, 0, first.length);
    System.arraycopy(second, 0, result, first.length, second.length);
    return result;
  }

  public static ReferenceObject[] concatReferences(ReferenceObject[] first, ReferenceObject[] second) {
    if (first == null) {
      return second;
    }
    if (second == null) {
      return first;
    }
    ReferenceObject[] result = new ReferenceObject[first.length + second.length];
    System.arraycopy(first, 0, result, 0, first.length);
    System.arraycopy(second, 0, result, first.length, second.length);
    return result;
  }
}
