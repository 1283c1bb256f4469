package com.sap.engine.services.rmi_p4.all;

import java.io.Serializable;

/**
 * Where a P4 port can be reached: the transport layer (type, "None" for plain sockets), the host
 * and the port. Written as "type:host:port" in the cluster messages that carry profiles.
 */
public class ConnectionProfile implements Serializable {

  static final long serialVersionUID = 1L;

  private final String type;
  private final String host;
  private final int port;

  public ConnectionProfile(String type, String host, int port) {
    this.type = type;
    this.host = host;
    this.port = port;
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

  public boolean equals(Object o) {
    if (!(o instanceof ConnectionProfile)) {
      return false;
    }
    ConnectionProfile p = (ConnectionProfile) o;
    return port == p.port && type.equalsIgnoreCase(p.type) && host.equalsIgnoreCase(p.host);
  }

  public int hashCode() {
    return type.toLowerCase().hashCode() ^ host.toLowerCase().hashCode() ^ port;
  }

  public String toString() {
    return type + ":" + host + ":" + port;
  }

}
