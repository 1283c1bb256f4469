package com.sap.engine.interfaces.cross.io;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The open connections of the connection manager, by protocol and by id.
 */
public class ConnectionTable {

  private final ArrayList<LinkedHashMap<Long, Connection>> protocols;

  /**
   * @param protocolCount the number of protocols, ids 0 to protocolCount - 1
   */
  public ConnectionTable(int protocolCount) {
    protocols = new ArrayList<LinkedHashMap<Long, Connection>>(protocolCount);
    for (int i = 0; i < protocolCount; i++) {
      protocols.add(new LinkedHashMap<Long, Connection>());
    }
  }

  public synchronized void addConnection(Connection connection) {
    protocols.get(connection.getProtocol()).put(connection.getId(), connection);
  }

  public synchronized void removeConnection(Connection connection) {
    LinkedHashMap<Long, Connection> table = protocols.get(connection.getProtocol());
    if (table.get(connection.getId()) == connection) {
      table.remove(connection.getId());
    }
  }

  /**
   * The connection with the id, or null.
   */
  public synchronized Connection getConnection(long id) {
    for (LinkedHashMap<Long, Connection> table : protocols) {
      Connection connection = table.get(id);
      if (connection != null) {
        return connection;
      }
    }
    return null;
  }

  /**
   * The connections of the protocol, in the order they were added.
   */
  public synchronized Connection[] getConnections(int protocol) {
    LinkedHashMap<Long, Connection> table = protocols.get(protocol);
    return table.values().toArray(new Connection[table.size()]);
  }

  /**
   * All connections.
   */
  public synchronized Connection[] getConnections() {
    List<Connection> all = new ArrayList<Connection>();
    for (LinkedHashMap<Long, Connection> table : protocols) {
      all.addAll(table.values());
    }
    return all.toArray(new Connection[all.size()]);
  }

}
