package com.sap.engine.core.port.impl0;

import com.sap.engine.frame.cluster.transport.TransportFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

/**
 * The bottom transport layer: plain TCP sockets. The layers that transport suppliers register are
 * built on top of it.
 */
class BaseTransportFactory implements TransportFactory {

  private static final BaseTransportFactory factory = new BaseTransportFactory();

  private BaseTransportFactory() {
  }

  static TransportFactory getTransportFactory() {
    return factory;
  }

  public ServerSocket getServerSocket(int port) throws IOException {
    return new ServerSocket(port);
  }

  public ServerSocket getServerSocket(int port, int acceptSize) throws IOException {
    return new ServerSocket(port, acceptSize);
  }

  /**
   * A null bind address binds to all interfaces.
   */
  public ServerSocket getServerSocket(int port, int acceptSize, String bindAddr) throws IOException {
    if (bindAddr == null) {
      return new ServerSocket(port, acceptSize);
    }
    return new ServerSocket(port, acceptSize, InetAddress.getByName(bindAddr));
  }

  public Socket getSocket(String host, int port) throws IOException {
    return new Socket(host, port);
  }

  /**
   * The properties are for the layers above this one; a plain socket takes none.
   */
  public Socket getSocket(String host, int port, Properties properties) throws IOException {
    return new Socket(host, port);
  }
}
