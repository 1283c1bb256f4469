package com.sap.engine.interfaces.cross.io;

import java.io.IOException;
import java.util.Properties;

/**
 * What a registered connection provider gets from the connection manager: the opening of server
 * sockets and connections of its protocol.
 *
 * @see ConnectionManager#registerConnectionProvider
 */
public interface Connector {

  public String[] getSupportedTransports();

  public ServerSocketHandle openServerSocket(String transportQueue, int portNumber) throws IOException;

  public ServerSocketHandle openServerSocket(String transportQueue, int portNumber, String localHost) throws IOException;

  public ServerSocketHandle openServerSocket(String transportQueue, int portNumber, String localHost, Properties extraOptions) throws IOException;

  public Connection openConnection(String transportQueue, int portNumber, String remoteHost) throws IOException;

  public Connection openConnection(String transportQueue, int portNumber, String remoteHost, Properties extraOptions) throws IOException;

  public Connection getExistingConnection(String transportQueue, int port, String address, int direction);

  public Connection[] getConnections();

  public void CloseConnections() throws IOException;

  public void closeServerSockets() throws IOException;

  public void close();

  public int getProtocol();

}
