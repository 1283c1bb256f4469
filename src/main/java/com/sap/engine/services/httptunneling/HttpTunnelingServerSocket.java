/*
 * Wraps a real listening socket and serves tunneled connections through the standard ServerSocket
 * API. Each constructor binds the wrapped socket, registers its port with
 * HttpTunnelingServiceFrame.openPort, and then starts the daemon reader threads and one listener
 * thread. Raw sockets passed to addSocket go into baseSockets, which every ServerReader shares.
 * accept takes finished HttpTunnelingSocket objects from newSockets and waits on that queue while
 * it is empty. close sets the closed flag, stops the threads, wakes waiting accept calls and
 * closes every socket still registered in allSockets.
 */
package com.sap.engine.services.httptunneling;

import com.sap.engine.frame.cluster.transport.TransportFactory;
import com.sap.engine.lib.util.ConcurrentHashMapLongObject;
import com.sap.engine.lib.util.Queue;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;

public class HttpTunnelingServerSocket extends ServerSocket {

  /**
   * The socket that really listens; the inherited socket is closed as soon as it is bound, and all
   * accepting goes through this one.
   */
  private ServerSocket  server         = null;
  private ServerSocketListener listener = null;
  /**
   * The bound port of server; getLocalPort reports it and close uses it to release the
   * registration.
   */
  private int           port;
  private boolean       closed         = false;
  private int           soTimeout      = 0;
  private ServerReader  readers[];
  /**
   * Raw sockets queued by addSocket for the reader threads; the queue is also the monitor those
   * readers are notified on.
   */
  private Queue         baseSockets    = null;
  /**
   * Holds the HttpTunnelingSocket objects that accept hands out; accept and close use it as the
   * wait/notify monitor.
   */
  private Queue         newSockets     = null;
  /**
   * Tunnel sockets keyed by their number, so that close can reach all of them and unregisterSocket
   * can drop one.
   */
  private ConcurrentHashMapLongObject    allSockets     = null;  

  long lastNumber = 0;

  HttpTunnelingServerSocket(int port, TransportFactory socketFactory) throws IOException {
    // Binding the inherited socket fails early if the port is taken; closing it straight away
    // frees the port so server can bind it.
    super(port);
    super.close();
    if (socketFactory != null) {
      server = socketFactory.getServerSocket(port);      
    } else {
      server = new ServerSocket(port);
    }
    // Taken from server rather than the argument, so a requested port of 0 records the port the
    // system actually chose.
    this.port = server.getLocalPort();
    try {
      HttpTunnelingServiceFrame.openPort(this.port);
    } catch (IOException e) {
      // If the port is already registered, the wrapped socket is closed so it does not stay bound,
      // and no threads are started.
      server.close();
      throw e;
    }
    createServiceThreads();
  }
  
  HttpTunnelingServerSocket(int port, int backlog, TransportFactory socketFactory) throws IOException {
    super(port);
    super.close();
    if (socketFactory != null) {
      server = socketFactory.getServerSocket(port, backlog);
    } else {
      server = new ServerSocket(port, backlog);
    }
    this.port = server.getLocalPort();
    try {
      HttpTunnelingServiceFrame.openPort(this.port);
    } catch (IOException e) {
      server.close();
      throw e;
    }
    createServiceThreads();
  }
  
  /**
   * @param bindAddr IP
   * @param port int
   * @param backlog int
   */  
  HttpTunnelingServerSocket(int port, int backlog, String bindAddr, TransportFactory socketFactory) throws IOException {
    super(port);
    super.close();
    if (socketFactory != null) {
      server = socketFactory.getServerSocket(port, backlog, bindAddr);
    } else {
      server = new ServerSocket(port, backlog, InetAddress.getByName(bindAddr));
    }
    this.port = server.getLocalPort();
    try {
      HttpTunnelingServiceFrame.openPort(this.port);
    } catch (IOException e) {
      server.close();
      throw e;
    }
    createServiceThreads();
  }
  
  /**
   * @param port int
   */
  public HttpTunnelingServerSocket(int port) throws IOException {
	this(port, (TransportFactory)null);
  }

  /**
   * @param port int
   * @param backlog int
   */
  public HttpTunnelingServerSocket(int port, int backlog) throws IOException {
	this(port, backlog, (TransportFactory)null);
  } 
  
  /**
   * creates reader and client listener threads
   */
  private void createServiceThreads() {
    // The queues must exist before the threads start, because each reader gets references to them
    // in its constructor.
    baseSockets = new Queue();
    newSockets  = new Queue();
    allSockets  = new ConcurrentHashMapLongObject();
    // The reader count is read once here, so changing the property later only affects server
    // sockets built afterwards.
    readers     = new ServerReader[HttpTunnelingServiceFrame.prop_ReadersCount];
    for (int i = 0; i < readers.length; i++) {
      readers[i] = new ServerReader(this, baseSockets, newSockets, allSockets);
      // Daemon threads do not keep the JVM running once other threads end.
      readers[i].setDaemon(true);
      readers[i].start();
    }
    listener = new ServerSocketListener(this);
    listener.setDaemon(true);
    listener.start();
  }
  
  /**
   * accepts a single socket
   */
  Socket singleSocketAccept() throws IOException {
    return server.accept();
  }
  
  /**
   * @return Socket
   */
  public Socket accept() throws IOException {
    HttpTunnelingSocket socket = null;
    // The timeout is read once, so setSoTimeout only affects accept calls that start later.
    long localSoTimeout = getSoTimeout();
    long enterTime = 0;
    long elapsedTime = 0;

    if (localSoTimeout > 0) {
      synchronized(newSockets) {
        socket = (HttpTunnelingSocket) newSockets.dequeue();
        while ((socket==null) && (! closed)) {
          // Elapsed time is summed across wakeups; for example a 1000 ms timeout with waits of 400
          // and 600 ms throws after the second wakeup.
          enterTime = System.currentTimeMillis();
          try {
            // Waits at most for the remaining part of the timeout.
            newSockets.wait(localSoTimeout - elapsedTime);
          } catch (InterruptedException iexc) {
            HttpTunnelingServiceFrame.log(300,
              "Unexpected InterruptedException in HttpTunnelingServerSocket.accept:195 - " + iexc.getMessage());
          }
          elapsedTime += System.currentTimeMillis() - enterTime;
          if (elapsedTime >= localSoTimeout) {
            throw new InterruptedIOException();
          }
          socket = (HttpTunnelingSocket) newSockets.dequeue();
        }
        // After close, accept throws even if it has just dequeued a socket.
        if (closed) {
          throw new SocketException("socket closed");
        }
      }
    } else {
      synchronized(newSockets) {
        socket = (HttpTunnelingSocket) newSockets.dequeue();
        while ((socket == null) && (!closed)) {
          try {
            newSockets.wait();
          } catch (InterruptedException iexc) {
            HttpTunnelingServiceFrame.log(300,
                "Unexpected InterruptedException in HttpTunnelingServerSocket.accept:219 - " + iexc.getMessage());
          }
          socket = (HttpTunnelingSocket) newSockets.dequeue();
        }
        if (closed) {
          throw new SocketException("socket closed");
        }
      }
    }
    // Marks the socket as handed out by accept.
    socket.setStatus(HttpTunnelingSocket.STATUS_ACCEPTED);
    return socket;
  }
  
  /**
   * @return int
   */
  public int getLocalPort() {
    return port;
  }
  
  public synchronized void close() throws IOException{
    // The flag is set first so that accept callers woken below see it and throw instead of waiting
    // again.
    closed = true;
    HttpTunnelingServiceFrame.closePort(port);
    listener.close();    
    // Uses readers.length, so a later change of the property does not matter when closing.
    for (int i = 0; i < readers.length; i++) {
      readers[i].interrupt();
    }
    synchronized(newSockets) {
      // Wakes every blocked accept call, each of which then checks closed.
      newSockets.notifyAll();
    }
    // getAllValues yields an array, so HttpTunnelingSocket.close can call unregisterSocket and
    // remove entries while this loop runs.
    closeSockets();
    server.close();
  }
  
  void closeSockets() {
    Object sockets[] = allSockets.getAllValues();
    for (int i = 0; i < sockets.length; i++) {
      try {
        ((HttpTunnelingSocket) sockets[i]).close();
      } catch (IOException exc) {
        HttpTunnelingServiceFrame.log(400, "Unexpected exception in HttpTunnelingServerSocket.closeSockets - " + exc.getMessage());
      }
    }
  }
  
  /**
   * @param soTimeout int
   */
  public synchronized void setSoTimeout(int soTimeout) {
    this.soTimeout = soTimeout;
  }
  
  /**
   * @return int
   */
  public synchronized int getSoTimeout() {
    return soTimeout;
  }
  
  /**
   * @return InetAddress
   */
  public InetAddress getInetAddress() {
    return server.getInetAddress();
  }
  
  /**
   * @return String
   */
  public String toString() {
    return "HttpTunneling" + server.toString();
  }

  void addSocket(Socket newSocket) {
    synchronized(baseSockets) {
      baseSockets.enqueue(newSocket);
      // notify wakes a single waiting reader, since a single socket has been added.
      baseSockets.notify();
    }
  }

  void unregisterSocket(long number) {
    // Called by HttpTunnelingSocket.close for accepted sockets, using the same number they were
    // registered under.
    allSockets.remove(number);
  }
  
  
  /**
   * Returns true, if this socket is closed.
   * 
   * @return true, if this socket is closed.
   */
  public synchronized boolean isClosed() {
    return closed;
  }

}
