package com.sap.engine.frame.cluster.transport;

/**
 * Holds the listeners of transport events.
 */
public interface TransportEventMonitor {

  public void registerListener(TransportEventListener listener);

  public void unregisterListener(TransportEventListener listener);
}
