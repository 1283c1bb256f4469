package com.sap.engine.core.port.impl0;

import com.sap.engine.frame.cluster.transport.TransportEventListener;
import com.sap.engine.frame.cluster.transport.TransportEventMonitor;

import java.util.Vector;

public class TransportEventMonitorImpl implements TransportEventMonitor {

  /**
   * Starts with room for ten listeners and grows by ten.
   */
  private Vector listeners = new Vector(10, 10);

  /**
   * Registering the same listener twice has no effect, so it is notified once per event.
   */
  public synchronized void registerListener(TransportEventListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void unregisterListener(TransportEventListener listener) {
    listeners.remove(listener);
  }

  protected void transportSupplierAdded(String name) {
    // The size is read again on each pass, so a listener removed during notification can shift the
    // rest and cause one to be skipped.
    for (int i=0;i<listeners.size();i++) {
      ((TransportEventListener)listeners.elementAt(i)).transportSupplierAdded(name);
    }
  }

  protected void transportSupplierRemoved(String name) {
    for (int i=0;i<listeners.size();i++) {
      ((TransportEventListener)listeners.elementAt(i)).transportSupplierRemoved(name);
    }
  }

  protected void transportLayerDamaged(String queues) {
    for (int i=0;i<listeners.size();i++) {
      ((TransportEventListener)listeners.elementAt(i)).transportLayerDamaged(queues);
    }
  }

  protected void transportLayerRecovered(String queues) {
    for (int i=0;i<listeners.size();i++) {
      ((TransportEventListener)listeners.elementAt(i)).transportLayerRecovered(queues);
    }
  }

}
