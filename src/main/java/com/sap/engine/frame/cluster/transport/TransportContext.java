package com.sap.engine.frame.cluster.transport;

/**
 * Gives a dispatcher service the transport layers, and lets services add transport suppliers.
 */
public interface TransportContext {

  /**
   * @param queueName the queue of suppliers, e.g. "SSL"
   * @return the layer that opens sockets through that queue
   */
  public TransportLayer getLayer(String queueName);

  public void releaseLayer(String queueName);

  public void registerTransportSupplier(String queueName, TransportSupplier supplier);

  public void unregisterTransportSupplier(String queueName);

  public TransportEventMonitor getEventMonitor();
}
