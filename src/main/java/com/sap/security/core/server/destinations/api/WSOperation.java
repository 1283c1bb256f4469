package com.sap.security.core.server.destinations.api;

/**
 * The settings of one operation of a web service destination
 * (WSDestinationInternal.getWSOperationSettings). Callers read none of its members yet.
 */
public interface WSOperation {
}
