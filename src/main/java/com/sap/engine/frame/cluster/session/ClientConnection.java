package com.sap.engine.frame.cluster.session;

/**
 * Writes data back to the client of a connection.
 */
public interface ClientConnection {

  public void send(Connection connection, byte[] data, int offset, int length);
}
