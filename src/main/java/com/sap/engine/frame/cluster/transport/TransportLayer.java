package com.sap.engine.frame.cluster.transport;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A transport layer queue: opens sockets through the factories of its suppliers.
 */
public interface TransportLayer {

  public ServerSocket openServerSocket(int port) throws IOException;

  public ServerSocket openServerSocket(int port, int acceptSize) throws IOException;

  public ServerSocket openServerSocket(int port, int acceptSize, String bindAddr) throws IOException;

  public Socket openSocket(String host, int port) throws IOException;
}
