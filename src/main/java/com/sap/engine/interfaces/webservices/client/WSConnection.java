package com.sap.engine.interfaces.webservices.client;

/**
 * A connection of a web service client opened through the server's communication layer.
 */
public interface WSConnection {
}
