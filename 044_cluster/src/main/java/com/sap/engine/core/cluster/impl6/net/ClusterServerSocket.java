package com.sap.engine.core.cluster.impl6.net;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Server socket whose accepted connections are ClusterClientSocket instances, registered and
 * configured before they are returned.
 */
class ClusterServerSocket extends ServerSocket {
  private SocketRepository repository;

  public ClusterServerSocket(int port, SocketRepository repository) throws IOException {
    super(port);
    this.repository = repository;
  }

  public Socket accept() throws IOException {
    // createSocket() yields a ClusterClientSocket, which makes the cast below hold.
    Socket socket = repository.createSocket();
    implAccept(socket);
    // Registration comes before configuration, so an option change made in between still reaches
    // this socket; if configuring throws, the socket is closed before the exception propagates.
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
