package com.sap.engine.services.webservices.runtime.component;

import com.sap.engine.interfaces.webservices.client.ClientFeatureProvider;
import com.sap.engine.interfaces.webservices.runtime.Protocol;
import com.sap.engine.interfaces.webservices.runtime.TransportBinding;
import com.sap.engine.interfaces.webservices.runtime.component.BaseRegistryException;
import com.sap.engine.interfaces.webservices.runtime.component.ClientComponentFactory;
import com.sap.engine.interfaces.webservices.runtime.component.ClientTransportBindingFactory;
import com.sap.engine.interfaces.webservices.runtime.component.ComponentInstantiationException;
import com.sap.engine.interfaces.webservices.runtime.component.TransportBindingFactory;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The components of the web services container by id: the server protocols and the transport
 * binding factories of the runtime, the client protocols and the client transport binding factories
 * of the ws clients. Registering an id again replaces the component registered before under it.
 */
public class ComponentFactory implements ClientComponentFactory {

  private Hashtable protocols = new Hashtable();
  private Hashtable transportBindingFactories = new Hashtable();
  private Hashtable clientProtocols = new Hashtable();
  private Hashtable clientTransportBindingFactories = new Hashtable();

  public void registerProtocol(String protocolId, Protocol protocol) {
    protocols.put(protocolId, protocol);
  }

  public void unregisterProtocol(String protocolId) {
    protocols.remove(protocolId);
  }

  public void registerTransportBindingFactory(String transportBindingId, TransportBindingFactory factory) {
    transportBindingFactories.put(transportBindingId, factory);
  }

  public void unregisterTransportBindingFactory(String transportBindingId) {
    transportBindingFactories.remove(transportBindingId);
  }

  public void registerClientProtocol(String protocolId, ClientFeatureProvider protocol) {
    clientProtocols.put(protocolId, protocol);
  }

  public void unregisterClientProtocol(String protocolId) {
    clientProtocols.remove(protocolId);
  }

  public void registerClientTransportBindingFactory(String transportBindingId, ClientTransportBindingFactory factory) {
    clientTransportBindingFactories.put(transportBindingId, factory);
  }

  public void unregisterClientTransportBindingFactory(String transportBindingId) {
    clientTransportBindingFactories.remove(transportBindingId);
  }

  /**
   * The server protocol registered under the id; the same instance serves every request.
   */
  public Protocol getProtocolInstance(String protocolId) throws ComponentInstantiationException {
    Protocol protocol = (Protocol) protocols.get(protocolId);
    if (protocol == null) {
      throw new ComponentInstantiationException("No protocol is registered with id " + protocolId + ".");
    }
    return protocol;
  }

  /**
   * A new transport binding from the factory registered under the id.
   */
  public TransportBinding getTransportBindingInstance(String transportBindingId) throws ComponentInstantiationException {
    TransportBindingFactory factory = (TransportBindingFactory) transportBindingFactories.get(transportBindingId);
    if (factory == null) {
      throw new ComponentInstantiationException("No transport binding is registered with id " + transportBindingId + ".");
    }
    return factory.newInstance();
  }

  public ClientFeatureProvider getClientProtocolInstance(String protocolId) throws BaseRegistryException {
    ClientFeatureProvider protocol = (ClientFeatureProvider) clientProtocols.get(protocolId);
    if (protocol == null) {
      throw new BaseRegistryException("No client protocol is registered with id " + protocolId + ".");
    }
    return protocol;
  }

  /**
   * The ids of the registered client protocols; empty, never null, when none is registered.
   */
  public String[] listClientProtocolIds() {
    synchronized (clientProtocols) {
      String[] ids = new String[clientProtocols.size()];
      Enumeration keys = clientProtocols.keys();
      for (int i = 0; i < ids.length; i++) {
        ids[i] = (String) keys.nextElement();
      }
      return ids;
    }
  }

  /**
   * A new client transport binding from each registered client transport binding factory.
   */
  public ClientFeatureProvider[] listClientransportBindingInterfaces() {
    synchronized (clientTransportBindingFactories) {
      ClientFeatureProvider[] bindings = new ClientFeatureProvider[clientTransportBindingFactories.size()];
      Enumeration factories = clientTransportBindingFactories.elements();
      for (int i = 0; i < bindings.length; i++) {
        bindings[i] = ((ClientTransportBindingFactory) factories.nextElement()).newInstance();
      }
      return bindings;
    }
  }
}
