/*
 * Layers SSL over sockets from another TransportFactory. The base factory creates the plain client
 * or server socket, and a ClientSocketFactory or ServerSocketFactory, obtained lazily and shared
 * by the whole class, wraps it. The base must be supplied through the constructor or setFactory
 * before any socket is requested. Both wrapping factories live in static fields, so every instance
 * uses them and the static stop method releases them together. Exceptions raised along the way are
 * rethrown through BaseIOException.wrapException.
 */
package com.sap.engine.services.ssl.factory;

import com.sap.engine.frame.cluster.transport.TransportFactory;
import com.sap.engine.services.ssl.exception.BaseIOException;

import java.io.IOException;

public class SSLTransportFactory implements TransportFactory {
  
  /**
   * Calls each wrapping factory class's static stop only if that factory was ever obtained. The
   * static fields themselves are left set.
   */
  public static final synchronized void stop() {
    if (clientSocketFactory != null) {
      ClientSocketFactory.stop();
    }
    if (serverSocketFactory != null) {
      ServerSocketFactory.stop();
    }
    
  }
  
  /**
   * Source of the plain sockets. It stays null with the no-argument constructor until setFactory
   * is called.
   */
  private TransportFactory base = null;
  
  /**
   * Created on first use and shared by all instances; null means it has not been obtained yet.
   */
  private static ClientSocketFactory clientSocketFactory = null;
  private static ServerSocketFactory serverSocketFactory = null;
  
  public SSLTransportFactory() {
  }
  
  public SSLTransportFactory(TransportFactory base) {
     this.base = base;
  }
  
  public void setFactory(TransportFactory base) {
    this.base = base;
  }
  
  /**
   * Obtains the default client factory on the first call and returns the cached one afterwards. A
   * failure in getDefault leaves the field null, so a later call tries again, and the failure is
   * rethrown as an IOException.
   */
  protected synchronized ClientSocketFactory getClientSocketFactory() throws IOException {
    try {
      if (clientSocketFactory == null) {
        clientSocketFactory = (ClientSocketFactory)ClientSocketFactory.getDefault();
      }
    } catch (Exception e) {
      throw BaseIOException.wrapException(e);
    }
    return clientSocketFactory;
  }

  public java.net.ServerSocket getServerSocket(int port, int accSize, String bindAddr) throws IOException {
    java.net.ServerSocket result = null; 
    try {
      // Called only to fill the static serverSocketFactory field that the wrapping step below
      // reads.
      getServerSocketFactory();
      // The plain socket is bound by the base factory first, then wrapped. If wrapping fails, that
      // socket is closed before the exception is passed on.
      java.net.ServerSocket plain = base.getServerSocket(port, accSize, bindAddr);
      try {
        result = serverSocketFactory.createServerSocket(plain);
      } catch (Exception wrap_e) {
        try { plain.close(); } catch (IOException ignored) { }
        throw wrap_e;
      }
    } catch (IOException io_e) {
      // Both branches pass through wrapException, including the exception rethrown after the plain
      // socket is closed.
      throw BaseIOException.wrapException(io_e);
    } catch (Exception e) {
      throw BaseIOException.wrapException(e);
    }
    return result;
  }

  /**
   * Same bind-then-wrap sequence as the three-argument form, without a bind address.
   */
  public java.net.ServerSocket getServerSocket(int port, int accSize) throws IOException {
    java.net.ServerSocket result = null; 
    try {
      getServerSocketFactory();
      java.net.ServerSocket plain = base.getServerSocket(port, accSize);
      try {
        result = serverSocketFactory.createServerSocket(plain);
      } catch (Exception wrap_e) {
        try { plain.close(); } catch (IOException ignored) { }
        throw wrap_e;
      }
    } catch (IOException io_e) {
      throw BaseIOException.wrapException(io_e);
    } catch (Exception e) {
      throw BaseIOException.wrapException(e);
    }
    return result;
}

	/**
	 * Same sequence again, with only a port, and the same close-on-failure handling.
	 */
	public java.net.ServerSocket getServerSocket(int port) throws IOException {
    java.net.ServerSocket result = null; 
    try {
      getServerSocketFactory();
      java.net.ServerSocket plain = base.getServerSocket(port);
      try {
        result = serverSocketFactory.createServerSocket(plain);
      } catch (Exception wrap_e) {
        try { plain.close(); } catch (IOException ignored) { }
        throw wrap_e;
      }
    } catch (IOException io_e) {
      throw BaseIOException.wrapException(io_e);
    } catch (Exception e) {
      throw BaseIOException.wrapException(e);
    }
    return result;
	}
  
  /**
   * Only the first successful call assigns the field. NoClassDefFoundError is an Error that catch
   * (Exception) would miss, so it is caught separately and a missing class also surfaces as an
   * IOException.
   */
  private synchronized void getServerSocketFactory() throws IOException {
    if (serverSocketFactory == null) {
      try {
        serverSocketFactory = (ServerSocketFactory)ServerSocketFactory.getDefault();
      } catch (NoClassDefFoundError e) {
      	throw BaseIOException.wrapException(e);
      } catch (Exception exc) {
        throw BaseIOException.wrapException(exc);
      }
    }
  }
    
  /**
   * The Properties argument is ignored, so this call behaves exactly like getSocket(se, i).
   */
  public java.net.Socket getSocket(java.lang.String se, int i, java.util.Properties pp) throws java.io.IOException {
    return getSocket(se, i);
  }
  
  public java.net.Socket getSocket(java.lang.String se, int i) throws java.io.IOException {
    java.net.Socket result = null; 
    try {
      getClientSocketFactory();
      java.net.Socket plain = base.getSocket(se, i);
      try {
        // The wrapping layer receives the same host and port that the plain socket was opened
        // with.
        result = clientSocketFactory.createSocket(plain, se, i, false);
      } catch (Exception wrap_e) {
        // Closing here keeps the already connected plain socket from staying open when the
        // wrapping step fails.
        try { plain.close(); } catch (IOException ignored) { }
        throw wrap_e;
      }
    } catch (IOException io_e) {
      throw BaseIOException.wrapException(io_e);
    } catch (Exception e) {
      throw BaseIOException.wrapException(e);
    }
    return result;
  }
}
