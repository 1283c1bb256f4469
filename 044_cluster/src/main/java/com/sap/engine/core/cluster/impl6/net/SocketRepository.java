/*
 * Keeps one set of default socket options read from configuration, a separate pair for server
 * sockets, and a set of the client and server sockets created or registered through it. Factory
 * and register methods add a socket to the set and apply the current defaults; the public setters
 * change a default and push it to every client socket already in the set, so live connections
 * follow configuration changes. ClusterClientSocket.close and the unregister methods take sockets
 * out again. Every read or change of the set happens under this object's monitor, which also keeps
 * the setters, configureSocket and getDebugInfo's listing from interleaving.
 */
package com.sap.engine.core.cluster.impl6.net;

import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.lib.util.Set;
import com.sap.engine.system.SystemEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;

public class SocketRepository {
  private boolean soKeepAlive;
  private int soReceiveBufferSize;
  private int soSendBufferSize;
  private int soLinger;
  private int soTimeout;
  private boolean tcpNoDelay;
  private int serverSoReceiveBufferSize;
  private int serverSoTimeout;
  /**
   * Holds both Socket and ServerSocket entries; loops that change client options skip server
   * sockets with an instanceof Socket test, since ServerSocket is not a Socket subclass.
   */
  private Set repository;

  public SocketRepository(HashMapObjectObject configuration) {
    readProperties(configuration);
    repository = new Set();
  }

  /**
   * Each key must map to a value of the cast type, Boolean or Integer, or the cast throws
   * ClassCastException and construction fails.
   */
  private void readProperties(HashMapObjectObject configuration) {
    // client socket defaults
    soKeepAlive = ((Boolean) configuration.get("SO_KEEPALIVE")).booleanValue();
    soReceiveBufferSize = ((Integer) configuration.get("SO_RCVBUF")).intValue();
    soSendBufferSize = ((Integer) configuration.get("SO_SNDBUF")).intValue();
    // A configured SO_LINGER of -1 means linger off; any other value is passed as the linger time
    // with linger enabled, as configureSocket and setSoLinger apply it.
    soLinger = ((Integer) configuration.get("SO_LINGER")).intValue();
    soTimeout = ((Integer) configuration.get("SO_TIMEOUT")).intValue();
    tcpNoDelay = ((Boolean) configuration.get("TCP_NODELAY")).booleanValue();

    // server socket defaults
    serverSoReceiveBufferSize = ((Integer) configuration.get("SERVER_SO_RCVBUF")).intValue();
    serverSoTimeout = ((Integer) configuration.get("SERVER_SO_TIMEOUT")).intValue();
  }

  /**
   * The new default is stored before the loop, as in each setter below, so sockets configured
   * later use it even if setting it on an existing socket throws and ends the loop early, leaving
   * the sockets not yet reached at the old value.
   */
  public synchronized void setKeepAlive(boolean keepAlive) throws IOException {
    this.soKeepAlive = keepAlive;
    Object element;
    for (Enumeration iter = repository.elements(); iter.hasMoreElements(); ) {
      element = iter.nextElement();
      if (element instanceof Socket) {
        ((Socket) element).setKeepAlive(soKeepAlive);
      }
    }
  }

  public synchronized void setReceiveBufferSize(int size) throws IOException {
    this.soReceiveBufferSize = size;
    Object element;
    for (Enumeration iter = repository.elements(); iter.hasMoreElements(); ) {
      element = iter.nextElement();
      if (element instanceof Socket) {
        ((Socket) element).setReceiveBufferSize(soReceiveBufferSize);
      }
    }
  }

  public synchronized void setSendBufferSize(int size) throws IOException {
    this.soSendBufferSize = size;
    Object element;
    for (Enumeration iter = repository.elements(); iter.hasMoreElements(); ) {
      element = iter.nextElement();
      if (element instanceof Socket) {
        ((Socket) element).setSendBufferSize(soSendBufferSize);
      }
    }
  }

  public synchronized void setSoLinger(int linger) throws IOException {
    this.soLinger = linger;
    Object element;
    for (Enumeration iter = repository.elements(); iter.hasMoreElements(); ) {
      element = iter.nextElement();
      if (element instanceof Socket) {
        // Example: setSoLinger(-1) calls setSoLinger(false, 0) on each client socket, while
        // setSoLinger(5) calls setSoLinger(true, 5).
        if (soLinger == -1) {
          ((Socket) element).setSoLinger(false, 0);
        } else {
          ((Socket) element).setSoLinger(true, soLinger);
        }
      }
    }
  }

  public synchronized void setSoTimeout(int timeout) throws IOException {
    this.soTimeout = timeout;
    Object element;
    for (Enumeration iter = repository.elements(); iter.hasMoreElements(); ) {
      element = iter.nextElement();
      if (element instanceof Socket) {
        ((Socket) element).setSoTimeout(soTimeout);
      }
    }
  }

  public synchronized void setTcpNoDelay(boolean noDelay) throws IOException {
    this.tcpNoDelay = noDelay;
    Object element;
    for (Enumeration iter = repository.elements(); iter.hasMoreElements(); ) {
      element = iter.nextElement();
      if (element instanceof Socket) {
        ((Socket) element).setTcpNoDelay(tcpNoDelay);
      }
    }
  }

  /**
   * Called only from registerAndConfigureServerSocket, under this object's lock; only receive
   * buffer size and accept timeout are set on server sockets.
   */
  private void configureServerSocket(ServerSocket socket) throws IOException {
    socket.setReceiveBufferSize(serverSoReceiveBufferSize);
    socket.setSoTimeout(serverSoTimeout);
  }

  /**
   * Synchronized so a socket gets one consistent set of defaults even while a setter is changing
   * them; it overwrites whatever values the socket had before.
   */
  synchronized void configureSocket(Socket socket) throws IOException {
    socket.setKeepAlive(soKeepAlive);
    socket.setReceiveBufferSize(soReceiveBufferSize);
    socket.setSendBufferSize(soSendBufferSize);
    if (soLinger == -1) {
      socket.setSoLinger(false, 0);
    } else {
      socket.setSoLinger(true, soLinger);
    }
    socket.setSoTimeout(soTimeout);
    socket.setTcpNoDelay(tcpNoDelay);
  }

  /**
   * Package-private: used by ClusterServerSocket.accept and the factory methods, while
   * removeSocket is reached from ClusterClientSocket.close.
   */
  synchronized void addSocket(final Socket socket) {
    repository.add(socket);
  }

  synchronized void removeSocket(final Socket socket) {
    repository.remove(socket);
  }

  /**
   * The returned ClusterServerSocket is neither added to the set nor given the server defaults
   * here; registerAndConfigureServerSocket does that when called. Its accept registers and
   * configures each accepted connection.
   */
  public ServerSocket createServerSocket(final int port) throws IOException {
    return new ClusterServerSocket(port, this);
  }

  /**
   * Returns an unconnected socket that is not registered or configured; ClusterServerSocket.accept
   * does both after implAccept connects it.
   */
  public Socket createSocket() {
    return new ClusterClientSocket(this);
  }

  /**
   * The constructor connects first; registration precedes configuration, so a setter that runs in
   * between reaches this socket too, and configureSocket then applies the current defaults.
   */
  public Socket createSocket(final String host, final int port) throws IOException {
    Socket socket = new ClusterClientSocket(host, port, this);
    addSocket(socket);
    configureSocket(socket);
    return socket;
  }

  /**
   * For sockets made elsewhere; a plain Socket does not remove itself on close, so its owner must
   * call unregisterSocket, while a ClusterClientSocket removes itself.
   */
  public void registerAndConfigureSocket(Socket socket) throws IOException {
    addSocket(socket);
    configureSocket(socket);
  }

  public synchronized void registerAndConfigureServerSocket(ServerSocket serverSocket) throws IOException {
    repository.add(serverSocket);
    configureServerSocket(serverSocket);
  }

  public synchronized void unregisterServerSocket(ServerSocket serverSocket) {
    repository.remove(serverSocket);
  }

  public void unregisterSocket(Socket socket) {
    removeSocket(socket);
  }

  /**
   * Same sequence as the host-name overload, with the address already resolved.
   */
  public Socket createSocket(final InetAddress address, final int port) throws IOException {
    Socket socket = new ClusterClientSocket(address, port, this);
    addSocket(socket);
    configureSocket(socket);
    return socket;
  }

  public String toString() {
    return getDebugInfo();
  }

  /**
   * Mirrors ClusterClientSocket.toString but works on any Socket in the set; each failed option
   * read prints as <error:message> without stopping the line.
   */
  private void printSocketInfo(StringBuffer sb, Socket socket) {
    sb.append(socket.getClass().getName()).append('@').append(Integer.toHexString(socket.hashCode()));

    sb.append(" [isConnected=").append(socket.isConnected());
    sb.append(", isBound=").append(socket.isBound());
    sb.append(", isClosed=").append(socket.isClosed());

    sb.append(", local=");
    sb.append(socket.getLocalAddress().getHostName()).append('/').append(socket.getLocalAddress().getHostAddress()).append(':').append(socket.getLocalPort());
    sb.append(", remote=");
    sb.append(socket.getInetAddress().getHostName()).append('/').append(socket.getInetAddress().getHostAddress()).append(':').append(socket.getPort());

    sb.append(", OOBINLINE=");
    try {
      sb.append(socket.getOOBInline());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", SO_REUSEADDR=");
    try {
      sb.append(socket.getReuseAddress());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", SO_KEEPALIVE=");
    try {
      sb.append(socket.getKeepAlive());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", SO_RCVBUF=");
    try {
      sb.append(socket.getReceiveBufferSize());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", SO_SNDBUF=");
    try {
      sb.append(socket.getSendBufferSize());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", SO_LINGER=");
    try {
      sb.append(socket.getSoLinger());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", SO_TIMEOUT=");
    try {
      sb.append(socket.getSoTimeout());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", TCP_NODELAY=");
    try {
      sb.append(socket.getTcpNoDelay());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", traffic class=");
    try {
      sb.append(socket.getTrafficClass());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append("]");
  }

  /**
   * Server sockets have no connection or remote peer, so only bound and closed state, the local
   * endpoint and the three options that apply are printed.
   */
  private void printSocketInfo(StringBuffer sb, ServerSocket serverSocket) {
    sb.append(serverSocket.getClass().getName()).append('@').append(Integer.toHexString(serverSocket.hashCode()));

    sb.append("[isBound=").append(serverSocket.isBound());
    sb.append(", isClosed=").append(serverSocket.isClosed());

    sb.append(", local=");
    sb.append(serverSocket.getInetAddress().getHostName()).append('/').append(serverSocket.getInetAddress().getHostAddress()).append(':').append(serverSocket.getLocalPort());

    sb.append(", SO_REUSEADDR=");
    try {
      sb.append(serverSocket.getReuseAddress());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", SO_RCVBUF=");
    try {
      sb.append(serverSocket.getReceiveBufferSize());
    } catch (SocketException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append(", SO_TIMEOUT=");
    // ServerSocket.getSoTimeout declares IOException rather than SocketException, hence the wider
    // catch.
    try {
      sb.append(serverSocket.getSoTimeout());
    } catch (IOException e) {
      sb.append("<error:").append(e.getMessage()).append(">");
    }

    sb.append("]");
  }

  public String getDebugInfo() {
    StringBuffer sb = new StringBuffer();
    String nl = SystemEnvironment.LINE_SEPARATOR;

    // Appending the Class object prints its toString, which carries a "class " prefix before the
    // name.
    sb.append(getClass()).append('@').append(Integer.toHexString(hashCode()));
    sb.append(" [").append(nl);
    sb.append("\tsocket defaults: ");
    sb.append("SO_KEEPALIVE=").append(soKeepAlive);
    sb.append(", SO_RCVBUF=").append(soReceiveBufferSize);
    sb.append(", SO_SNDBUF=").append(soSendBufferSize);
    sb.append(", SO_LINGER=").append(soLinger);
    sb.append(", SO_TIMEOUT=").append(soTimeout);
    sb.append(", TCP_NODELAY=").append(tcpNoDelay);
    sb.append(nl);

    sb.append("\tserver socket defaults: ");
    sb.append("SO_RCVBUF=").append(serverSoReceiveBufferSize);
    sb.append(", SO_TIMEOUT=").append(serverSoTimeout);
    sb.append(nl);
    // The defaults above are read without the lock; only the count and per-socket listing are
    // taken under it, so the printed size matches the entries listed.
    synchronized (this) {
      sb.append("\tsockets: ").append(repository.size()).append(nl);
      for (Enumeration iter = repository.elements(); iter.hasMoreElements(); ) {
        sb.append('\t');
        Object element = iter.nextElement();
        if (element instanceof Socket) {
          printSocketInfo(sb, (Socket) element);
        } else {
          // Any element that is not a Socket is a ServerSocket, since only addSocket and
          // registerAndConfigureServerSocket put entries in the set.
          printSocketInfo(sb, (ServerSocket) element);
        }
        sb.append(nl);
      }
    }
    sb.append(']');
    return sb.toString();
  }
}
