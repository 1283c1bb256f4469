package com.sap.engine.services.servlets_jsp.server;

import com.sap.engine.services.servlets_jsp.server.logging.LogCategory;
import com.sap.engine.services.servlets_jsp.server.logging.LogLocation;
import com.sap.tc.logging.Location;

/**
 * The web container's trace locations and log categories. The named locations are children of the
 * container's location; the numbered categories and locations are those of {@link Log}.
 */
public class LogContext {
  private static final String LOCATION = "com.sap.engine.services.servlets_jsp";

  private static final Location locationServletJsp = Location.getLocation(LOCATION);
  private static final Location locationService = Location.getLocation(locationServletJsp, "Service");
  private static final Location locationRequestInfoServer = Location.getLocation(locationServletJsp, "RequestInfoServer");
  private static final Location locationServletResponse = Location.getLocation(locationServletJsp, "ServletResponse");
  private static final Location locationRequestPreservation = Location.getLocation(locationServletJsp, "RequestPreservation");

  /** @return the location of the service's own work: start, stop, management beans */
  public static Location getLocationService() {
    return locationService;
  }

  /** @return the location of the per request information: forwards, includes */
  public static Location getLocationRequestInfoServer() {
    return locationRequestInfoServer;
  }

  /** @return the location of the errors while writing a servlet's response */
  public static Location getLocationServletResponse() {
    return locationServletResponse;
  }

  /** @return the parent location of the request and response preservation and its release */
  public static Location getLocationRequestPreservation() {
    return locationRequestPreservation;
  }

  public static LogCategory getCategory(int id) {
    return Log.getCategory(id);
  }

  public static LogLocation getLocation(int id) {
    return Log.getLocation(id);
  }
}
