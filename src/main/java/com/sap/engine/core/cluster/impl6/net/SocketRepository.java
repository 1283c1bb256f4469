/*
 * Keeps the six socket options used for cluster connections and the set of open
 * ClusterClientSocket objects, and pushes any option change to every socket in the set. Sockets
 * join the set when createSocket connects them or a ClusterServerSocket accepts them, and they
 * leave it when closed. A socket is registered before its options are applied, so a setter running
 * meanwhile on another thread cannot miss it, and a failed setup removes and closes it again.
 * After construction, every method that reads or changes the options or the set holds this
 * object's lock.
 */
package com.sap.engine.core.cluster.impl6.net;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.engine.lib.util.Set;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;

public class SocketRepository {
  
  /**
   * Values the next configureSocket applies. For soLinger, -1 means off and any other value is the
   * linger time in seconds.
   */
  private boolean soKeepAlive;
  private int soReceiveBufferSize;
  private int soSendBufferSize;
  private int soLinger;
  private int soTimeout;
  private boolean tcpNoDelay;
  
  /**
   * Live sockets, stored as ClusterClientSocket and cast to Socket by the loops.
   */
  private Set repository;
  
  public SocketRepository(HashMapObjectObject properties) {
    readProperties(properties);
    repository = new Set();
  }
  
  /**
   * A value of the wrong type throws ClassCastException part way through, leaving the fields read
   * before it already changed.
   */
  private void readProperties(HashMapObjectObject properties) {
    soKeepAlive = ((Boolean) properties.get("SO_KEEPALIVE")).booleanValue();
    soReceiveBufferSize = ((Integer) properties.get("SO_RCVBUF")).intValue();
    soSendBufferSize = ((Integer) properties.get("SO_SNDBUF")).intValue();
    soLinger = ((Integer) properties.get("SO_LINGER")).intValue();
    soTimeout = ((Integer) properties.get("SO_TIMEOUT")).intValue();
    tcpNoDelay = ((Boolean) properties.get("TCP_NODELAY")).booleanValue();
  }
  
  /**
   * Reloads all six options and reapplies them to each live socket. The first socket that throws
   * ends the loop, so later sockets keep their old options while the fields already hold the new
   * ones.
   */
  public synchronized void setProperties(HashMapObjectObject properties) throws IOException {
    readProperties(properties);
    for (Enumeration enumeration = repository.elements(); enumeration.hasMoreElements(); ) {
      configureSocket((Socket) enumeration.nextElement());
    }
  }

  /**
   * Stores the value and pushes it to each live socket; a failure on one socket stops the loop and
   * leaves the remaining sockets unchanged.
   */
  public synchronized void setKeepAlive(boolean value) throws IOException {
    soKeepAlive = value;
    for (Enumeration enumeration = repository.elements(); enumeration.hasMoreElements(); ) {
      ((Socket) enumeration.nextElement()).setKeepAlive(soKeepAlive);
    }
  }

  /**
   * Same pattern as setKeepAlive, for SO_RCVBUF; the operating system may adjust the size it
   * actually uses.
   */
  public synchronized void setReceiveBufferSize(int value) throws IOException {
    soReceiveBufferSize = value;
    for (Enumeration enumeration = repository.elements(); enumeration.hasMoreElements(); ) {
      ((Socket) enumeration.nextElement()).setReceiveBufferSize(soReceiveBufferSize);
    }
  }

  public synchronized void setSendBufferSize(int value) throws IOException {
    soSendBufferSize = value;
    for (Enumeration enumeration = repository.elements(); enumeration.hasMoreElements(); ) {
      ((Socket) enumeration.nextElement()).setSendBufferSize(soSendBufferSize);
    }
  }

  /**
   * Unlike the other setters, this one maps the value: -1 turns SO_LINGER off, and 5 turns it on
   * with a 5 second linger. The test sits inside the loop, but each pass still takes exactly one
   * element.
   */
  public synchronized void setSoLinger(int value) throws IOException {
    soLinger = value;
    for (Enumeration enumeration = repository.elements(); enumeration.hasMoreElements(); ) {
      if (soLinger == -1) {
        ((Socket) enumeration.nextElement()).setSoLinger(false, 0);
      } else {
        ((Socket) enumeration.nextElement()).setSoLinger(true, soLinger);
      }
    }
  }

  public synchronized void setSoTimeout(int value) throws IOException {
    soTimeout = value;
    for (Enumeration enumeration = repository.elements(); enumeration.hasMoreElements(); ) {
      ((Socket) enumeration.nextElement()).setSoTimeout(soTimeout);
    }
  }

  public synchronized void setTcpNoDelay(boolean value) throws IOException {
    tcpNoDelay = value;
    for (Enumeration enumeration = repository.elements(); enumeration.hasMoreElements(); ) {
      ((Socket) enumeration.nextElement()).setTcpNoDelay(tcpNoDelay);
    }
  }

  /**
   * Applies all six stored options in a fixed order, so the first option that throws leaves the
   * later ones unset on that socket. Being synchronized, it reads all six values as one consistent
   * snapshot.
   */
  public synchronized void configureSocket(Socket socket) throws IOException {
    socket.setKeepAlive(soKeepAlive);
    socket.setReceiveBufferSize(soReceiveBufferSize);
    socket.setSendBufferSize(soSendBufferSize);
    // a linger value of -1 disables SO_LINGER
    if (soLinger == -1) {
      socket.setSoLinger(false, 0);
    } else {
      socket.setSoLinger(true, soLinger);
    }
    socket.setSoTimeout(soTimeout);
    socket.setTcpNoDelay(tcpNoDelay);
  }

  /**
   * Called by accept and the connecting createSocket methods to register, and by
   * ClusterClientSocket.close and configureOrClose to unregister.
   */
  synchronized void addSocket(ClusterClientSocket socket) {
    repository.add(socket);
  }

  synchronized void removeSocket(ClusterClientSocket socket) {
    repository.remove(socket);
  }

  /**
   * Server sockets themselves are not put in the set; the client sockets they accept are.
   */
  public ServerSocket createServerSocket(int port) throws IOException {
    return new ClusterServerSocket(port, this);
  }

  public ServerSocket createServerSocket(int port, int backlog) throws IOException {
    return new ClusterServerSocket(port, backlog, this);
  }

  public ServerSocket createServerSocket(int port, int backlog, InetAddress bindAddr) throws IOException {
    return new ClusterServerSocket(port, backlog, bindAddr, this);
  }

  /**
   * Returns an unconnected socket that is not registered; ClusterServerSocket.accept connects and
   * registers it.
   */
  public Socket createSocket() {
    return new ClusterClientSocket(this);
  }

  /**
   * Registered before configuring; a failing option unregisters and closes the socket.
   */
  public Socket createSocket(String host, int port) throws IOException {
    ClusterClientSocket socket = new ClusterClientSocket(host, port, this);
    addSocket(socket);
    configureOrClose(socket);
    return socket;
  }

  /**
   * A failing option unregisters and closes the socket.
   */
  private void configureOrClose(ClusterClientSocket socket) throws IOException {
    try {
      configureSocket(socket);
    } catch (IOException e) {
      // Removed here as well, because the close below can throw before it unregisters the socket.
      removeSocket(socket);
      try {
        socket.close();
      } catch (IOException closeException) {
        // the configuration failure is the one reported
      }
      throw e;
    }
  }

  public Socket createSocket(InetAddress address, int port) throws IOException {
    ClusterClientSocket socket = new ClusterClientSocket(address, port, this);
    addSocket(socket);
    configureOrClose(socket);
    return socket;
  }

  public Socket createSocket(String host, int port, InetAddress localAddr, int localPort) throws IOException {
    ClusterClientSocket socket = new ClusterClientSocket(host, port, localAddr, localPort, this);
    addSocket(socket);
    configureOrClose(socket);
    return socket;
  }

  public Socket createSocket(InetAddress address, int port, InetAddress localAddr, int localPort) throws IOException {
    ClusterClientSocket socket = new ClusterClientSocket(address, port, localAddr, localPort, this);
    addSocket(socket);
    configureOrClose(socket);
    return socket;
  }
  
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    // Each socket gets its own tab-indented line holding that socket's toString.
    String nl = SystemProperties.getProperty("line.separator");
    buffer.append(getClass());
    buffer.append('@');
    buffer.append(Integer.toHexString(hashCode()));
    buffer.append('[');
    buffer.append(nl);
    synchronized (this) {
      for (Enumeration enumeration = repository.elements(); enumeration.hasMoreElements(); ) {
        buffer.append('\t');
        buffer.append(enumeration.nextElement());
        buffer.append(nl);
      }
    }
    buffer.append(']');
    return buffer.toString();
  }
  
  /**
   * Sample run: fills a map with all six keys, using -1 so linger is off, connects one socket
   * through the repository and prints the repository. The connect succeeds only if something is
   * listening on that port.
   */
  public static void main(String[] args) throws Exception {
    HashMapObjectObject properties = new HashMapObjectObject();
    properties.put("SO_KEEPALIVE", new Boolean(false));
    properties.put("SO_RCVBUF", new Integer(10000));
    properties.put("SO_SNDBUF", new Integer(10000));
    properties.put("SO_LINGER", new Integer(-1));
    properties.put("SO_TIMEOUT", new Integer(0));
    properties.put("TCP_NODELAY", new Boolean(true));
    SocketRepository repository = new SocketRepository(properties);
    repository.createSocket("localhost", 3604);
    System.out.println(repository);
  }

}
