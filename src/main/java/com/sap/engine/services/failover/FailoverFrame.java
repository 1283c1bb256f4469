package com.sap.engine.services.failover;

import com.sap.tc.logging.Location;

/**
 * The failover's trace: the session streams report through it what they pass on unchanged.
 */
public class FailoverFrame {

  private static final Location LOCATION = Location.getLocation("com.sap.engine.services.failover");

  /**
   * Traces the message, its {0}, {1}, ... replaced by the arguments, as information.
   */
  public static void traceInfo(String msg, Object[] args) {
    LOCATION.infoT(msg, args);
  }
}
