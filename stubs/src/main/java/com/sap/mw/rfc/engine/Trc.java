/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: the
 * engine's trace file; messages go to standard error.
 */
package com.sap.mw.rfc.engine;

public class Trc {
  public static void ab_rfctrc(String message) {
    System.err.print(message);
  }

  public static void criticalTrace(String message, Throwable t) {
    System.err.println(message + ": " + t);
  }
}
