package com.sap.security.core.server.jaas;

import com.sap.tc.logging.Location;

/**
 * Trace location of the login modules, where they trace their entries, exits and the
 * exceptions they handle.
 */
public final class ExceptionLogger {

    public static final Location LOCATION = Location.getLocation("com.sap.security.core.server.jaas");

    private ExceptionLogger() {}
}
