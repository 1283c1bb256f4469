package com.sap.engine.services.iiop.logging;

import com.sap.tc.logging.Location;

/**
 * The trace location of the IIOP service, "com.sap.engine.services.iiop".
 */
public class LoggerConfigurator {

  private static final Location location = Location.getLocation("com.sap.engine.services.iiop");

  public static Location getLocation() {
    return location;
  }
}
