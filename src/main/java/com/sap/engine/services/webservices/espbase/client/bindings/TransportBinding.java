package com.sap.engine.services.webservices.espbase.client.bindings;

/**
 * Sends the message of a client call over the port's transport and reads the response into the
 * context.
 */
public interface TransportBinding {

  void sendMessage(ClientConfigurationContext context) throws Exception;
}
