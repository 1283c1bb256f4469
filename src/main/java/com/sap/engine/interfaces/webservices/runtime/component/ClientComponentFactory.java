package com.sap.engine.interfaces.webservices.runtime.component;

import com.sap.engine.interfaces.webservices.client.ClientFeatureProvider;

/**
 * Creates the client protocols of web service clients by their id.
 */
public interface ClientComponentFactory {

  ClientFeatureProvider getClientProtocolInstance(String protocolId) throws BaseRegistryException;
}
