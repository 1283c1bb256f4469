package com.sap.engine.services.webservices.espbase.client.bindings;

import java.util.HashMap;

import javax.xml.namespace.QName;

import com.sap.engine.services.webservices.espbase.client.bindings.impl.ClientConfigurationContextImpl;
import com.sap.engine.services.webservices.jaxrpc.exceptions.WebserviceClientException;

/**
 * The base of the JAX-RPC client services of the web services client runtime. The service holds
 * its service context, the static configuration of each of its ports and the transport binding
 * its calls go through; each port's stub (or a restored hibernated call) gets a client
 * configuration context of its own over them ({@link #createClientConfiguration(QName)}).
 */
public abstract class DynamicServiceImpl {

  protected ClientServiceContext serviceContext;

  protected TransportBinding transportBinding;

  private final HashMap<QName, StaticConfigurationContext> ports = new HashMap<QName, StaticConfigurationContext>();

  public ClientServiceContext getServiceContext() {
    return serviceContext;
  }

  public void setServiceContext(ClientServiceContext serviceContext) {
    this.serviceContext = serviceContext;
  }

  public void setTransportBinding(TransportBinding transportBinding) {
    this.transportBinding = transportBinding;
  }

  /**
   * Adds (or replaces) the static configuration of the port with this name.
   */
  public void addPort(QName portName, StaticConfigurationContext staticContext) {
    synchronized (ports) {
      ports.put(portName, staticContext);
    }
  }

  public QName[] getPortNames() {
    synchronized (ports) {
      return ports.keySet().toArray(new QName[ports.size()]);
    }
  }

  /**
   * A new client configuration context for a call over the port with this name: its static
   * configuration is the port's, shared by all its contexts, while its dynamic and persistable
   * parts are its own.
   */
  public ClientConfigurationContext createClientConfiguration(QName portName) throws WebserviceClientException {
    StaticConfigurationContext staticContext;
    synchronized (ports) {
      staticContext = ports.get(portName);
    }
    if (staticContext == null) {
      throw new WebserviceClientException("webservices_3607", String.valueOf(portName));
    }
    return new ClientConfigurationContextImpl(portName.getLocalPart(), staticContext, serviceContext, transportBinding);
  }
}
