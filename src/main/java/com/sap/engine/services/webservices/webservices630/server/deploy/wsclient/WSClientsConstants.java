package com.sap.engine.services.webservices.webservices630.server.deploy.wsclient;

/**
 * The constants of the 6.30 web service client deploy code; its implementors use none so far,
 * so it holds none.
 */
public interface WSClientsConstants {

}
