package com.sap.engine.services.webservices.server.connection;

/**
 * Identifies a web services client connection by the cluster id of the dispatcher (the
 * communication container) that holds its socket and the connection id the dispatcher gave it.
 * The connection registry uses it as a key, so two identifiers with the same ids are equal.
 */
public class ConnectionIdentifier {

  private int containerId;
  private int connectionId;

  public ConnectionIdentifier(int containerId, int connectionId) {
    this.containerId = containerId;
    this.connectionId = connectionId;
  }

  public int getContainerId() {
    return containerId;
  }

  public int getConnectionId() {
    return connectionId;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof ConnectionIdentifier)) {
      return false;
    }
    ConnectionIdentifier other = (ConnectionIdentifier) obj;
    return containerId == other.containerId && connectionId == other.connectionId;
  }

  public int hashCode() {
    return containerId * 31 + connectionId;
  }

  public String toString() {
    return "ContainerID[" + containerId + "], ConnectionID[" + connectionId + "]";
  }
}
