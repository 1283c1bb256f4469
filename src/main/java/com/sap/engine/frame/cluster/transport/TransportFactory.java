package com.sap.engine.frame.cluster.transport;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

/**
 * Creates the sockets of a transport layer (plain, SSL, tunnelled, ...).
 */
public interface TransportFactory {

  public ServerSocket getServerSocket(int port) throws IOException;

  public ServerSocket getServerSocket(int port, int acceptSize) throws IOException;

  public ServerSocket getServerSocket(int port, int acceptSize, String bindAddr) throws IOException;

  public Socket getSocket(String host, int port) throws IOException;

  public Socket getSocket(String host, int port, Properties properties) throws IOException;
}
