package com.sap.engine.frame.cluster.transport;

/**
 * Registered for a transport layer queue by a service that adds a layer (such as SSL or
 * tunnelling) on top of the layer below it.
 */
public interface TransportSupplier {

  /**
   * @param underlyingFactory the factory of the layer below
   * @return the factory of this supplier's layer, built on underlyingFactory
   */
  public TransportFactory getTransportFactory(TransportFactory underlyingFactory);
}
