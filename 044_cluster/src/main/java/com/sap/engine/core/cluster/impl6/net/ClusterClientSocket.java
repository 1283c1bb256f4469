/*
 * A socket that keeps a link to the SocketRepository tracking it, so closing the socket also drops
 * it from that repository's set and stops later option changes from being pushed to it. Its
 * toString reports connection state, both endpoints and each socket option read back from the
 * system, for diagnostics.
 */
package com.sap.engine.core.cluster.impl6.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

class ClusterClientSocket extends Socket {
  private SocketRepository repository;

  /**
   * Leaves the socket unconnected and unbound; SocketRepository.createSocket() builds one this way
   * so ClusterServerSocket.accept can hand it to implAccept, which connects it to the incoming
   * peer.
   */
  protected ClusterClientSocket(SocketRepository repository) {
    super();
    this.repository = repository;
  }

  /**
   * Connects during construction, so by the time the repository registers and configures this
   * socket it already has a live peer.
   */
  public ClusterClientSocket(String host, int port, SocketRepository repository) throws IOException {
    super(host, port);
    this.repository = repository;
  }

  public ClusterClientSocket(InetAddress host, int port, SocketRepository repository) throws IOException {
    super(host, port);
    this.repository = repository;
  }

  /**
   * The null check lets a socket built without a repository close normally; removal from the
   * repository runs only after the underlying close has returned without throwing.
   */
  public void close() throws IOException {
    super.close();
    if (repository != null) {
      repository.removeSocket(this);
    }
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();

    sb.append(getClass().getName()).append('@').append(Integer.toHexString(hashCode()));

    sb.append(" [isConnected=").append(isConnected());
    sb.append(", isBound=").append(isBound());
    sb.append(", isClosed=").append(isClosed());

    sb.append(", local=");
    sb.append(getLocalAddress().getHostName()).append('/').append(getLocalAddress().getHostAddress()).append(':').append(getLocalPort());
    sb.append(", remote=");
    // getInetAddress is null while the socket is not connected, for example a socket from the
    // protected constructor before implAccept, so the remote part then prints as null.
    InetAddress remote = getInetAddress();
    if (remote != null) {
      sb.append(remote.getHostName()).append('/').append(remote.getHostAddress()).append(':').append(getPort());
    } else {
      sb.append("null");
    }

    // Each option read sits in its own try block, so an option the socket can no longer report
    // shows as <error:message> and the rest of the line is still built.
    sb.append(", OOBINLINE=");
    try {
      sb.append(getOOBInline());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", SO_REUSEADDR=");
    try {
      sb.append(getReuseAddress());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", SO_KEEPALIVE=");
    try {
      sb.append(super.getKeepAlive());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", SO_RCVBUF=");
    try {
      sb.append(super.getReceiveBufferSize());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", SO_SNDBUF=");
    try {
      sb.append(super.getSendBufferSize());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", SO_LINGER=");
    try {
      sb.append(super.getSoLinger());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", SO_TIMEOUT=");
    try {
      sb.append(super.getSoTimeout());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", TCP_NODELAY=");
    try {
      sb.append(super.getTcpNoDelay());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", traffic class=");
    try {
      sb.append(getTrafficClass());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append("]");

    return sb.toString();
  }
}
