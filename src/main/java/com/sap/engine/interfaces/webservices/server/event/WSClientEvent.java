package com.sap.engine.interfaces.webservices.server.event;

/**
 * An event about a web service client configuration.
 */
public interface WSClientEvent extends Event {

  String getWSClientConfigName();
}
