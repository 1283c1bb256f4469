/*
 * Keeps a list of transport event listeners and passes supplier-added, supplier-removed, damaged
 * and recovered events to each of them. Same-package code calls the protected methods to fire
 * events.
 */
package com.sap.engine.core.port.impl0;

import com.sap.engine.frame.cluster.transport.TransportEventListener;
import com.sap.engine.frame.cluster.transport.TransportEventMonitor;

import java.util.Vector;

public class TransportEventMonitorImpl implements TransportEventMonitor {

  /**
   * Starts with room for 10 listeners and grows by 10 at a time.
   */
  private Vector listeners = new Vector(10, 10);

  public synchronized void registerListener(TransportEventListener listener) {
    // The contains check and add run under one lock, so the same listener (by equals) is stored
    // once.
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void unregisterListener(TransportEventListener listener) {
    listeners.remove(listener);
  }

  protected void transportSupplierAdded(String name) {
    // A copy of the listeners is taken first, so a listener removed during notification may still
    // receive this event.
    Object[] snapshot = listeners.toArray();
    for (int i=0;i<snapshot.length;i++) {
      ((TransportEventListener)snapshot[i]).transportSupplierAdded(name);
    }
  }

  protected void transportSupplierRemoved(String name) {
    // If a listener throws, the exception propagates and later listeners in the snapshot miss the
    // event; the other notify methods behave the same way.
    Object[] snapshot = listeners.toArray();
    for (int i=0;i<snapshot.length;i++) {
      ((TransportEventListener)snapshot[i]).transportSupplierRemoved(name);
    }
  }

  protected void transportLayerDamaged(String queues) {
    Object[] snapshot = listeners.toArray();
    for (int i=0;i<snapshot.length;i++) {
      ((TransportEventListener)snapshot[i]).transportLayerDamaged(queues);
    }
  }

  protected void transportLayerRecovered(String queues) {
    Object[] snapshot = listeners.toArray();
    for (int i=0;i<snapshot.length;i++) {
      ((TransportEventListener)snapshot[i]).transportLayerRecovered(queues);
    }
  }

}
