package com.sap.engine.services.ejb.util.debug;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

/**
 * Traces a throwable of the EJB container and hands it back, so that the caller can throw it.
 */
public class Log {

  private static final Location LOCATION = Location.getLocation("com.sap.engine.services.ejb");

  public static Throwable traceError(Throwable t) {
    LOCATION.traceThrowableT(Severity.ERROR, "", t);
    return t;
  }

  public static Throwable traceInfo(Throwable t) {
    LOCATION.traceThrowableT(Severity.INFO, "", t);
    return t;
  }
}
