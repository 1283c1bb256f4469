/*
 * A ServerSocket whose accept hands out ClusterClientSocket objects made by a SocketRepository, so
 * accepted connections are tracked and get the repository's current options just like the sockets
 * it opens itself.
 */
package com.sap.engine.core.cluster.impl6.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

class ClusterServerSocket extends ServerSocket {
  
  private SocketRepository repository;
  
  public ClusterServerSocket(int port, SocketRepository repository) throws IOException {
    super(port);
    this.repository = repository;
  }

  public ClusterServerSocket(int port, int backlog, SocketRepository repository) throws IOException {
    super(port, backlog);
    this.repository = repository;
  }

  public ClusterServerSocket(int port, int backlog, InetAddress bindAddr, SocketRepository repository) throws IOException {
    super(port, backlog, bindAddr);
    this.repository = repository;
  }

  /**
   * Gets an unconnected socket from the repository, lets implAccept connect it, registers it, and
   * only then applies the options. If configureSocket throws, the finally block closes the socket,
   * and that close also unregisters it. The original exception still propagates, and a failure of
   * that close is dropped so it cannot hide it.
   */
  public Socket accept() throws IOException {
    Socket socket = repository.createSocket();
    implAccept(socket);
    // The cast holds because the repository's no-argument createSocket returns a
    // ClusterClientSocket.
    repository.addSocket((ClusterClientSocket) socket);
    boolean configured = false;
    try {
      repository.configureSocket(socket);
      configured = true;
    } finally {
      if (!configured) {
        try {
          socket.close();
        } catch (IOException ignored) {
        }
      }
    }
    return socket;
  }

}
