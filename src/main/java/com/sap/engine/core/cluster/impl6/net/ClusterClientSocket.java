/*
 * A Socket that remembers the SocketRepository that made it, so that closing it also takes it out
 * of that repository's set of live sockets. Its string form reports both endpoints and the six
 * options the repository sets. The constructors only pass their arguments to the matching Socket
 * constructor and store the repository, and the forms given a host or address connect at once. The
 * repository's no-argument createSocket uses the unconnected form, which
 * ClusterServerSocket.accept then connects through implAccept.
 */
package com.sap.engine.core.cluster.impl6.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketImpl;

class ClusterClientSocket extends Socket {

  /**
   * May be null, in which case close does not unregister anything.
   */
  private SocketRepository repository;

  protected ClusterClientSocket(SocketRepository repository) {
    this.repository = repository;
  }

  protected ClusterClientSocket(SocketImpl impl, SocketRepository repository) throws SocketException {
    super(impl);
    this.repository = repository;
  }

  public ClusterClientSocket(String host, int port, SocketRepository repository) throws IOException {
    super(host, port);
    this.repository = repository;
  }

  public ClusterClientSocket(InetAddress address, int port, SocketRepository repository) throws IOException {
    super(address, port);
    this.repository = repository;
  }

  public ClusterClientSocket(String host, int port, InetAddress localAddr, int localPort, SocketRepository repository) throws IOException {
    super(host, port, localAddr, localPort);
    this.repository = repository;
  }

  public ClusterClientSocket(InetAddress address, int port, InetAddress localAddr, int localPort, SocketRepository repository) throws IOException {
    super(address, port, localAddr, localPort);
    this.repository = repository;
  }

  /**
   * The socket is closed first and only then removed, so if super.close throws, the socket stays
   * in the repository's set. Closing twice calls removeSocket again.
   */
  public void close() throws IOException {
    super.close();
    if (repository != null) {
      repository.removeSocket(this);
    }
  }

  /**
   * Builds a Socket-like description such as
   * ClusterClientSocket@1a2b[addr=...,port=...,localport=...,so_keepalive=false,so_rcvbuf=...].
   * Each option read that throws a SocketException, as happens on a closed socket, is written as
   * <error:message> in its place, so one failing option does not stop the rest from being listed.
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    
    buffer.append(getClass().getName());
    buffer.append('@');
    buffer.append(Integer.toHexString(hashCode()));
    buffer.append("[addr=");
    // On an unconnected socket the address is null and the port is 0, and the local port is -1
    // while unbound.
    buffer.append(super.getInetAddress());
    buffer.append(",port=");
    buffer.append(super.getPort());
    buffer.append(",localport=");
    buffer.append(super.getLocalPort());
    buffer.append(",so_keepalive=");
    try {
      buffer.append(super.getKeepAlive());
    } catch (SocketException e) {
      buffer.append("<error:");
      buffer.append(e.getMessage());
      buffer.append(">");
    }
    buffer.append(",so_rcvbuf=");
    try {
      buffer.append(super.getReceiveBufferSize());
    } catch (SocketException e) {
      buffer.append("<error:");
      buffer.append(e.getMessage());
      buffer.append(">");
    }
    buffer.append(",so_sndbuf=");
    try {
      buffer.append(super.getSendBufferSize());
    } catch (SocketException e) {
      buffer.append("<error:");
      buffer.append(e.getMessage());
      buffer.append(">");
    }
    buffer.append(",so_linger=");
    try {
      // -1 here means SO_LINGER is off, the same -1 the repository uses to switch it off.
      buffer.append(super.getSoLinger());
    } catch (SocketException e) {
      buffer.append("<error:");
      buffer.append(e.getMessage());
      buffer.append(">");
    }
    buffer.append(",so_timeout=");
    try {
      buffer.append(super.getSoTimeout());
    } catch (SocketException e) {
      buffer.append("<error:");
      buffer.append(e.getMessage());
      buffer.append(">");
    }
    buffer.append(",tcp_nodelay=");
    try {
      buffer.append(super.getTcpNoDelay());
    } catch (SocketException e) {
      buffer.append("<error:");
      buffer.append(e.getMessage());
      buffer.append(">");
    }
    buffer.append("]");
    return buffer.toString();
  }

}
