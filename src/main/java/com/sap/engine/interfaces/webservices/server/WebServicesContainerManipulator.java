package com.sap.engine.interfaces.webservices.server;

/**
 * Changes the web service container at runtime.
 */
public interface WebServicesContainerManipulator {

  /** The manager of the built-in endpoints that protocols register. */
  Object getBuiltInWSEndpointManager();
}
