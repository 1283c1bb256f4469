package com.sap.security.core.server.destinations.api;

/**
 * A destination of the destination service: the stored settings (address, authentication) of a
 * connection to another system, created and looked up by type and name.
 */
public interface Destination {
}
