/*
 * Counts calls per method signature, bumping only counters already registered in the shared table.
 */
package com.sap.engine.boot;

import java.util.Hashtable;

public class ApplicationCoverageTracer {
  public static Hashtable hash = new Hashtable();
  
  public static void methodStart(String sign) {
    IntWrapper i = (IntWrapper) hash.get(sign);
    if (i != null) i.add(1);
  }
}
