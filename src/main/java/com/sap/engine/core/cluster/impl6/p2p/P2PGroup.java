/*
 * Keeps peer connections in a map keyed by destination cluster id, along with one optional message
 * listener; every method synchronizes on the group.
 */
package com.sap.engine.core.cluster.impl6.p2p;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.lib.util.HashMapIntObject;

public class P2PGroup {

  protected HashMapIntObject connections = new HashMapIntObject();
  protected InternalMessageListener listener;

  public P2PGroup() {
  }

  public synchronized InternalMessageListener getInternalMessageListener() {
    return listener;
  }

  public synchronized void setInternalMessageListener(InternalMessageListener il) {
    listener = il;
  }

  public synchronized void add(P2PConnection connection) {
    int destinationClusterId = connection.getDestinationClusterId();
    // A connection to a destination already present replaces the earlier one.
    connections.put(destinationClusterId, connection);
  }

  public synchronized void remove(int destClId) {
    connections.remove(destClId);
  }

  public synchronized P2PConnection get(int destClId) {
    return (P2PConnection) connections.get(destClId);
  }

  public synchronized void removeAll() {
    // The keys are copied to an array first, so entries are removed without iterating over the map
    // being changed.
    int[] keys = connections.getAllKeys();
    for (int i = 0; i < keys.length; i++) {
      connections.remove(keys[i]);
    }
  }

  public synchronized boolean listenerRegistered() {
    if (listener != null) {
      return true;
    }
    return false;
  }

}
