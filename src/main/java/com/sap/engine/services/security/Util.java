package com.sap.engine.services.security;

import com.sap.tc.logging.Location;

/**
 * Helpers shared by the security service's parts. Here only the trace location of the
 * authentication code (remote login, handshake callback handlers ...), a child of the service's
 * location.
 */
public class Util {

  public static final Location AUTHN_LOCATION = Location.getLocation("com.sap.engine.services.security.authentication");

}
