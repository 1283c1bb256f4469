/*
 * Interface for transports that create the listening ServerSocket for a port and the client Socket
 * to an address, each given a bind address and a ClientPortsManager.
 */
package com.sap.engine.transport;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

/**
 * Framework for creating different transports.
 */
public interface TransportFrame {

  public ServerSocket getServerSocket(int port, String bindAddress, ClientPortsManager portManager) throws IOException;

  public Socket getSocket(String address, int port, String bindAddress,
                          ClientPortsManager portManager, Properties prop) throws IOException;

}
