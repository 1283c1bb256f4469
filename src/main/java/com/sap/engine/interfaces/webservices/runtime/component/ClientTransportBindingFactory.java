package com.sap.engine.interfaces.webservices.runtime.component;

import com.sap.engine.interfaces.webservices.client.ClientFeatureProvider;

/**
 * Creates the client transport bindings of one kind.
 */
public interface ClientTransportBindingFactory {

  ClientFeatureProvider newInstance();
}
