package com.sap.engine.services.webservices.espbase.client.bindings;

/**
 * The base of the JAX-RPC client stubs of the web services client runtime. A stub calls over the
 * client configuration context of its port, which the service creating the stub hands to it;
 * other components (reliable messaging, security, hibernation) reach that context through
 * {@link #_getConfigurationContext()}.
 */
public abstract class DynamicStubImpl {

  protected ClientConfigurationContext clientContext;

  /**
   * The client configuration context of the stub's port.
   */
  public ClientConfigurationContext _getConfigurationContext() {
    return clientContext;
  }

  /**
   * Sets the client configuration context the stub calls over (done by the service that creates
   * the stub).
   */
  public void _setConfigurationContext(ClientConfigurationContext context) {
    this.clientContext = context;
  }
}
