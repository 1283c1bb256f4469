package com.sap.engine.rmic.log;

import com.sap.tc.logging.Location;

/**
 * Trace of the RMI compiler and the compilation classes, on the location com.sap.engine.rmic.
 */
public class RMICLogger {

  private static final Location LOCATION = Location.getLocation("com.sap.engine.rmic");

  public static void logMSG(String message) {
    LOCATION.pathT(message);
  }

  public static void throwing(Throwable t) {
    LOCATION.throwing(t);
  }
}
