package com.sap.engine.services.rmi_p4;

import java.util.Hashtable;

/**
 * The P4 connections of the dispatcher design (Connection) of this VM, by the id that the other
 * side sent in its handshake: a second connection to the same side is dropped while the first
 * answers its ping.
 */
public class ConnectionManager {

  private final Hashtable connections = new Hashtable();

  /** The connections by the id of their other side (destinationId). */
  public Hashtable getConnections() {
    return connections;
  }

}
