/*
 * Opens server and client sockets by delegating to a transport factory chosen at construction. The
 * factory is either the base one or one a supplier builds from another layer's factory.
 */
package com.sap.engine.core.port.impl0;

import com.sap.engine.frame.cluster.transport.TransportFactory;
import com.sap.engine.frame.cluster.transport.TransportLayer;
import com.sap.engine.frame.cluster.transport.TransportSupplier;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

public class TransportLayerImpl implements TransportLayer {

  private TransportFactory factory;

  public TransportLayerImpl() {
    // The default layer uses the base factory.
    factory = BaseTransportFactory.getTransportFactory();
  }

  public TransportLayerImpl(TransportSupplier supplier, TransportLayerImpl descendant) {
    // Hands the other layer's factory to the supplier and keeps the factory it returns, so this
    // layer builds on the given one.
    factory = supplier.getTransportFactory(descendant.getTransportFactory());
  }

  /**
   * Private, but readable on another instance of this class, as the constructor above does.
   */
  private TransportFactory getTransportFactory() {
    return factory;
  }

  public ServerSocket openServerSocket(int port) throws IOException {
    return factory.getServerSocket(port);
  }

  public ServerSocket openServerSocket(int port, int size) throws IOException {
    return factory.getServerSocket(port, size);
  }

  public ServerSocket openServerSocket(int port, int size, String addr) throws IOException {
    return factory.getServerSocket(port, size, addr);
  }

  public Socket openSocket(String address, int port) throws UnknownHostException, IOException {
    return factory.getSocket(address, port);
  }
}
