package com.sap.engine.services.httptunneling;

import com.sap.engine.frame.cluster.transport.TransportFactory;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Properties;

public class HttpTunnelingTransportFactory implements TransportFactory {

  /**
   * The base factory creates the underlying real sockets; null makes them plain java.net sockets.
   */
  private TransportFactory baseFactory = null;
  
  public HttpTunnelingTransportFactory() {
  }
  
  public HttpTunnelingTransportFactory(TransportFactory baseFactory) {
    this.baseFactory = baseFactory;
  }
  
  /**
   * initiates createing of ServerSocket
   * @param port int
   */
  public ServerSocket getServerSocket(int port) throws IOException {
    // Each call opens a new tunneling server socket layered over the base factory.
    return new HttpTunnelingServerSocket(port, baseFactory);
  }

  /**
   * initiates createing of ServerSocket
   * @param port int
   * @param acceptSize int
   */
  public ServerSocket getServerSocket(int port, int acceptSize) throws IOException {
    return new HttpTunnelingServerSocket(port, acceptSize, baseFactory);
  }

  /**
   * initiates createing of ServerSocket
   * @param port int
   * @param acceptSize int
   * @param bindAddr String
   */
  public ServerSocket getServerSocket(int port, int acceptSize, String bindAddr) throws IOException {
    return new HttpTunnelingServerSocket(port, acceptSize, bindAddr, baseFactory);
  }

  /**
   * initiates createing of Socket
   * @param host String
   * @param port int
   */
  public Socket getSocket(String host, int port) throws UnknownHostException, IOException {
    // Connecting performs the full tunnel handshake before returning.
    return new HttpTunnelingSocket(host, port, baseFactory);
  }
  
  /**
   * initiates createing of Socket
   * @param host String
   * @param port int
   * @param props Properties
   */
  public Socket getSocket(String host, int port, Properties props) throws UnknownHostException, IOException {
    return new HttpTunnelingSocket(host, port, props, baseFactory);
  }

  /**
   * Affects only sockets created after the call.
   */
  public void setFactory(TransportFactory baseFactory) {
    this.baseFactory = baseFactory;
  }
  
}
