package com.sap.engine.interfaces.webservices.esp;

/**
 * A protocol of the server (provider) side of a web service call.
 */
public interface ProviderProtocol extends Protocol {
}
