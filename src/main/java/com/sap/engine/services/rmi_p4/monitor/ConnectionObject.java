package com.sap.engine.services.rmi_p4.monitor;

import java.io.Serializable;

/**
 * A connection of a P4 broker as the monitor lists it: whether it is open, its transport layer,
 * the remote host and port, its id, and the id of the cluster element that holds it.
 */
public class ConnectionObject implements Serializable {

  static final long serialVersionUID = 1L;

  private final boolean alive;
  private final String type;
  private final String host;
  private final int port;
  private final int conId;
  private final int dispId;

  public ConnectionObject(boolean alive, String type, String host, int port, int conId, int dispId) {
    this.alive = alive;
    this.type = type;
    this.host = host;
    this.port = port;
    this.conId = conId;
    this.dispId = dispId;
  }

  public boolean isAlive() {
    return alive;
  }

  public String getType() {
    return type;
  }

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }

  public int getConId() {
    return conId;
  }

  public int getDispId() {
    return dispId;
  }

  /** The row of the connection: type:host:port:id:dispatcher. */
  public String toString() {
    return type + ":" + host + ":" + port + ":" + conId + ":" + dispId;
  }

}
