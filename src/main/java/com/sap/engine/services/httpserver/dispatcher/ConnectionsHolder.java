/*
 * Tracks open Connections grouped by the integer id of the server they are bound to, with key -1
 * for connections not yet bound to a server. registerConnection moves a connection from the -1 set
 * into a server's set, and connectionClosed removes it from every set. alementJoin and clear close
 * a server's connections. A server id accepts registrations only after alementJoin has created its
 * set.
 */
package com.sap.engine.services.httpserver.dispatcher;

import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.lib.util.ConcurrentReadHashMapIntObj;
import com.sap.engine.lib.util.ConcurrentSet;
import com.sap.engine.lib.util.Set;

import java.util.Enumeration;

public class ConnectionsHolder {

  private ConcurrentReadHashMapIntObj serverToConnections = new ConcurrentReadHashMapIntObj();
  /**
   * Cached reference to the -1 set that the constructor creates.
   */
  private ConcurrentSet noServerConnections = null;

  /**
   * The map is empty here, so alementJoin(-1) closes nothing and only installs the -1 set.
   */
  ConnectionsHolder() {
    serverToConnections = new ConcurrentReadHashMapIntObj();
    alementJoin(-1);
    noServerConnections = ((ConcurrentSet) serverToConnections.get(-1));
  }

  /**
   * Builds a new Set from the contents of every per-server set, including the -1 set.
   */
  public Set getAllConnections() {
    Set res = new Set();
    for (Enumeration en = serverToConnections.elements(); en.hasMoreElements();) {
      ConcurrentSet serverConnections = (ConcurrentSet)en.nextElement();
      if (serverConnections != null) {
        res.addAll(serverConnections.toArray());
      }
    }

    return res;
  }

  /**
   * An id with no set is ignored without any message. For a real server id, every copy of cc is
   * first removed from the -1 set, and the contains check keeps a single entry per set.
   */
  public void registerConnection(Connection cc, int serverId) {
    ConcurrentSet connections = ((ConcurrentSet) serverToConnections.get(serverId));
    if (connections != null) {
      if (serverId != -1) {
        while (noServerConnections.remove(cc));
      }

      if (!connections.contains(cc)) {
        connections.add(cc);
      }
    }

  }

  /**
   * Removes every occurrence from every set. If none was found, it logs the whole map when debug
   * logging is enabled, and otherwise logs an error.
   */
  public void connectionClosed(Connection cc) {
    boolean removed = false;
    Object[] connectionsPerServer = serverToConnections.getAllValues();
    for (int i = 0; connectionsPerServer != null && i < connectionsPerServer.length; i++) {
       ConcurrentSet next = ((ConcurrentSet) connectionsPerServer[i]);
       while (next.remove(cc)) {
         removed = true;
       }
    }

    if (!removed) {
      if (HttpDispatcherFrame.locationBeDebug()) {
        HttpDispatcherFrame.logDebug("Connection [" +  cc.getConnectionId() + "] is NOT removed!" +
            "serverToConnections = [" + this.serverToConnections + "]");
      } else {
        HttpDispatcherFrame.logError("Connection [" +  cc.getConnectionId() +
            "] is NOT removed! To see all opened connections on the server nodes change logging severity to DEBUG.");
      }
    }
  }

  /**
   * Closes the connections already held for the id, then replaces its set with a new empty one.
   */
  public void alementJoin(int serverId) {
    ConcurrentSet toClose = ((ConcurrentSet) serverToConnections.get(serverId));
    if (toClose != null) {
      Object[] en = toClose.toArray();
      for (int i = 0; en != null && i < en.length; i++) {
         ((Connection) en[i]).closeConnection();
      }
    }

    serverToConnections.put(serverId, new ConcurrentSet());

  }

  /**
   * Closes the id's connections but leaves the set in place; entries leave it only through
   * connectionClosed.
   */
  public void clear(int serverId) {
    ConcurrentSet toClose = ((ConcurrentSet) serverToConnections.get(serverId));
    if (toClose != null) {
      Object[] en = toClose.toArray();
      for (int i = 0; i < en.length; i++) {
         ((Connection) en[i]).closeConnection();
      }
    }
  }

  /**
   * Produces text such as SERVERS: 1, a line with {, the line Server [-1]: {CONNECTIONS COUNT: 0.
   * Connections: []}, and a closing }.
   */
  public String dumpServerToConnections() {
    int[] serverIds = serverToConnections.getAllKeys();
    if (serverIds == null) {
      return "SERVERS: 0";
    }
    String result = "SERVERS: " + serverIds.length + "\r\n{\r\n";
    for (int i = 0; i < serverIds.length; i++) {
      ConcurrentSet connectionsPerServer = (ConcurrentSet) serverToConnections.get(serverIds[i]);
      if (connectionsPerServer != null) {
        result += "  Server [" + serverIds[i] + "]: " + "{" + dumpConnectionsPerServer(connectionsPerServer) + "}\r\n";
      }
    }
    result += "\r\n}";
    return result;
  }

  private String dumpConnectionsPerServer(ConcurrentSet connectionsPerServer) {
    Object[] connections = connectionsPerServer.toArray();
    if (connections == null) {
      return "CONNECTIONS COUNT: 0";
    }
    String result = "CONNECTIONS COUNT: " + connections.length + ". " + "Connections: [";
    for (int i = 0; i < connections.length; i++) {
      Connection connection = (Connection) connections[i];
      result += connection.getConnectionId() + ", ";
    }
    result += "]";
    return result;
  }
}
