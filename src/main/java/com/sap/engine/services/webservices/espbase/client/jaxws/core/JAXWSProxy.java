package com.sap.engine.services.webservices.espbase.client.jaxws.core;

import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;

/**
 * A port or dispatch of the JAX-WS client runtime. The runtime's port proxies and dispatches
 * implement it, so that other components (reliable messaging, security, hibernation) can reach
 * the client configuration context that their calls run over.
 */
public interface JAXWSProxy {

  /**
   * The client configuration context of the port: its static configuration, its persistable and
   * dynamic call contexts.
   */
  ClientConfigurationContext _getConfigurationContext();
}
