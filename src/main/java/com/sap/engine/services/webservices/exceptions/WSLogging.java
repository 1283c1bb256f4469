package com.sap.engine.services.webservices.exceptions;

import com.sap.tc.logging.Location;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the trace locations of the web services service, and the log configuration of the
 * deployed web service clients. Each client traces to a location of its own, below the clients'
 * location, named after the client's application and service reference.
 */
public class WSLogging {

  public static final String WEBSERVICES_LOCATION = "com.sap.engine.services.webservices";
  public static final String SERVER_LOCATION = WEBSERVICES_LOCATION + ".server";
  public static final String DEPLOY_LOCATION = SERVER_LOCATION + ".deploy";
  public static final String RUNTIME_LOCATION = WEBSERVICES_LOCATION + ".runtime";
  public static final String CONNECTION_LOCATION = SERVER_LOCATION + ".connection";

  private static final String WSCLIENTS_LOCATION = WEBSERVICES_LOCATION + ".wsclients";

  /** The applied configurations: location name -> location of the client. */
  private static final Map applied = new HashMap();
  /** The stored configurations: location name -> severity the client's location runs at. */
  private static final Map stored = new HashMap();

  /**
   * Registers the log location of a client. A severity stored for the client before is set on
   * it again; otherwise the location keeps the severity it inherits.
   */
  public static synchronized void applyWSClientConfiguration(String applicationName, String serviceRefName) {
    String name = locationName(applicationName, serviceRefName);
    Location location = Location.getLocation(name);
    Integer severity = (Integer) stored.get(name);
    if (severity != null) {
      location.setEffectiveSeverity(severity.intValue());
    }
    applied.put(name, location);
  }

  /**
   * Registers the log location of a client and stores the severity it runs at, so that a later
   * apply sets it again.
   */
  public static synchronized void applyAndStoreWSClientConfiguration(String applicationName, String serviceRefName) {
    applyWSClientConfiguration(applicationName, serviceRefName);
    String name = locationName(applicationName, serviceRefName);
    stored.put(name, Integer.valueOf(((Location) applied.get(name)).getEffectiveSeverity()));
  }

  /**
   * Unregisters the log location of a client; its stored configuration stays.
   */
  public static synchronized void removeWSClientConfiguration(String applicationName, String serviceRefName) {
    applied.remove(locationName(applicationName, serviceRefName));
  }

  /**
   * Unregisters the log location of a client and drops its stored configuration.
   */
  public static synchronized void removeAndStoreWSClientConfiguration(String applicationName, String serviceRefName) {
    String name = locationName(applicationName, serviceRefName);
    applied.remove(name);
    stored.remove(name);
  }

  private static String locationName(String applicationName, String serviceRefName) {
    return WSCLIENTS_LOCATION + "." + applicationName + "." + serviceRefName;
  }
}
