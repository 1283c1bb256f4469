package com.sap.engine.interfaces.webservices.runtime;

/**
 * Binds the messages of a web service to a transport.
 */
public interface TransportBinding {

  RawMessage getRawMessage() throws TransportBindingException;
}
