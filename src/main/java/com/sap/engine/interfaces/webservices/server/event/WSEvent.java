package com.sap.engine.interfaces.webservices.server.event;

/**
 * An event about a web service configuration.
 */
public interface WSEvent extends Event {

  String getWSConfigName();
}
