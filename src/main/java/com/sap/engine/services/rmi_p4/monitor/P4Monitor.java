package com.sap.engine.services.rmi_p4.monitor;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;

import java.util.StringTokenizer;

/**
 * The monitor of a P4 object broker (P4ObjectBroker.getMonitor). Handed to a client, it is
 * exported and called through P4Monitor_Skel.
 */
public class P4Monitor implements P4MonitorInterface {

  private final P4ObjectBroker broker;

  public P4Monitor(P4ObjectBroker broker) {
    this.broker = broker;
  }

  public boolean isClient() {
    return !broker.isServerBroker();
  }

  public boolean isClient2() {
    return broker.hasClientConnections();
  }

  public MonitorObject[] listRemoteObjects() {
    return broker.listRemoteObjects();
  }

  public ConnectionObject[] listConnections() {
    return broker.listConnections();
  }

  public String getORBHost() {
    return broker.getHost();
  }

  public int getORBPort() {
    return broker.getPort();
  }

  /**
   * The connection is a ConnectionObject or its row, "type:host:port:id:dispatcher" (the view's
   * table row); its id names the connection.
   */
  public boolean pingConnection(Object connection) {
    int id;
    if (connection instanceof ConnectionObject) {
      id = ((ConnectionObject) connection).getConId();
    } else if (connection instanceof String) {
      StringTokenizer tokens = new StringTokenizer((String) connection, ":");
      if (tokens.countTokens() < 4) {
        return false;
      }
      tokens.nextToken();
      tokens.nextToken();
      tokens.nextToken();
      try {
        id = Integer.parseInt(tokens.nextToken());
      } catch (NumberFormatException e) {
        return false;
      }
    } else {
      return false;
    }
    return broker.isConnectionOpen(id);
  }

  public boolean pingObject(Object object) {
    return broker.ping(object);
  }

}
