package com.sap.engine.services.webservices.server.connection;

import com.sap.engine.services.webservices.exceptions.lib.WSConnectionException;

/**
 * What a web services client connection uses to move its data through the dispatcher:
 * data from the dispatcher is handed to the connection by receive, data to it goes by send
 * (a flag of 1 with no data closes the dispatcher's socket), and closeConnection closes and
 * unregisters the connection.
 */
public interface WSConnectionManipulator {

  public void receive(int containerId, int connectionId, byte[] request, int offset, int length) throws WSConnectionException;

  public void send(int containerId, int connectionId, byte[] data) throws WSConnectionException;

  public void send(int containerId, int connectionId, byte[] data, byte flags) throws WSConnectionException;

  public void closeConnection(ConnectionIdentifier connectionIdentifier) throws WSConnectionException;
}
