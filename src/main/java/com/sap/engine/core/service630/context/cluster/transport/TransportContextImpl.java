/*
 * Gives a service its transport context by forwarding each call to the ports manager, which must
 * itself implement TransportContext because every method casts it. Layers and transport suppliers
 * are keyed by queue name, so the name used to obtain a layer or register a supplier is the one
 * that releases or unregisters it.
 */
package com.sap.engine.core.service630.context.cluster.transport;

import com.sap.engine.core.port.PortsManager;
import com.sap.engine.frame.cluster.transport.TransportContext;
import com.sap.engine.frame.cluster.transport.TransportEventMonitor;
import com.sap.engine.frame.cluster.transport.TransportLayer;
import com.sap.engine.frame.cluster.transport.TransportSupplier;

public class TransportContextImpl implements TransportContext {

  private String serviceName = null;
  private PortsManager portsManager = null;

  public TransportContextImpl(PortsManager portsManager, String serviceName) {
    this.portsManager = portsManager;
    this.serviceName = serviceName;
  }

  public TransportLayer getLayer(String queueName) {
    // Throws ClassCastException on any call if the ports manager does not implement
    // TransportContext.
    return ((TransportContext) portsManager).getLayer(queueName);
  }

  public void releaseLayer(String queueName) {
    ((TransportContext) portsManager).releaseLayer(queueName);
  }

  /**
   * Registration is keyed only by queue name, so unregisterTransportSupplier with the same name
   * undoes it.
   */
  public void registerTransportSupplier(String queueName, TransportSupplier transportSupplier) {
    ((TransportContext) portsManager).registerTransportSupplier(queueName, transportSupplier);
  }

  public void unregisterTransportSupplier(String queueName) {
    ((TransportContext) portsManager).unregisterTransportSupplier(queueName);
  }

  public TransportEventMonitor getEventMonitor() {
    return ((TransportContext) portsManager).getEventMonitor();
  }

}
