/*
 * Holds the open connections keyed by their ConnectionIdentifier, so that incoming data and close
 * requests can reach them. The map is created on the first registration, and lookup, removal and
 * listing treat a map that was never created as empty.
 */
package com.sap.engine.services.webservices.server.connection;

import com.sap.engine.interfaces.webservices.client.WSConnection;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.services.webservices.exceptions.RegistryException;

import java.util.Enumeration;

public class WSConnectionRegistry {
  /**
   * Every value is a WSConnectionImpl, because registerConnection casts each connection before
   * inserting it.
   */
  private HashMapObjectObject connections = null;

  public void registerConnection(WSConnection wsConnection) throws RegistryException {
    if (connections == null) {
      connections = new HashMapObjectObject();
    }
    // A connection that is not a WSConnectionImpl fails here with ClassCastException. A duplicate
    // identifier fails with webservices_5012, and the existing entry stays as it is.
    ConnectionIdentifier connectionId = ((WSConnectionImpl) wsConnection).getConnectionIdentifier();
    if (connections.get(connectionId) != null) {
      throw new RegistryException("webservices_5012", new Object[]{connectionId.toString()});
    }
    connections.put(connectionId, wsConnection);
  }

  /**
   * Removing an unknown identifier, or any identifier before the first registration, does nothing.
   */
  public void unregisterConnection(ConnectionIdentifier connectionIdentifier) {
    if (connections != null) {
      connections.remove(connectionIdentifier);
    }
  }

  public WSConnection getConnection(ConnectionIdentifier connectionIdentifier) throws RegistryException {
    WSConnection wsConnection = null;
    if (connections != null) {
      wsConnection = (WSConnection) connections.get(connectionIdentifier);
    }
    // A missing entry is reported as webservices_5011 rather than returned as null.
    if (wsConnection == null) {
      throw new RegistryException("webservices_5011", new Object[]{connectionIdentifier.toString()});
    }
    return wsConnection;
  }

  public ConnectionIdentifier[] listConnections() {
    if (connections == null) {
      return new ConnectionIdentifier[0];
    }
    // The array is sized from size() and then filled from keys(). When nothing was ever
    // registered, a new empty array is returned.
    int connectionsSize = connections.size();
    ConnectionIdentifier[] connectionIds = new ConnectionIdentifier[connectionsSize];
    Enumeration connectionsEnum = connections.keys();
    int i = 0;
    while (connectionsEnum.hasMoreElements()) {
      connectionIds[i++] = (ConnectionIdentifier) connectionsEnum.nextElement();
    }
    return connectionIds;
  }

  public WSConnection[] getConnections() {
    if (connections == null) {
      return new WSConnection[0];
    }
    // Same snapshot approach as listConnections, applied to the values instead of the keys.
    int connectionsSize = connections.size();
    WSConnection[] connectionsArr = new WSConnection[connectionsSize];
    Enumeration connectionsEnum = connections.elements();
    int i = 0;
    while (connectionsEnum.hasMoreElements()) {
      connectionsArr[i++] = (WSConnection) connectionsEnum.nextElement();
    }
    return connectionsArr;
  }

}
