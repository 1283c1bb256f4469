package com.sap.engine.services.webservices.runtime;

import com.sap.engine.interfaces.webservices.runtime.TransportBinding;
import com.sap.engine.interfaces.webservices.runtime.component.ComponentInstantiationException;

/**
 * Gives the deploy side a transport binding by its id (e.g. "SOAPHTTP_TransportBinding"): on the
 * server through the container's component factory, outside it through the factories named by
 * class.
 */
public interface TransportBindingProvider {

  TransportBinding getTransportBinding(String transportBindingId) throws ComponentInstantiationException;
}
