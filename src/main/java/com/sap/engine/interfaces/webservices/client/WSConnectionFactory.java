package com.sap.engine.interfaces.webservices.client;

/**
 * Opens connections of web service clients through the server's communication layer. Its
 * callers are not in this tree yet, so it has no members.
 */
public interface WSConnectionFactory {
}
