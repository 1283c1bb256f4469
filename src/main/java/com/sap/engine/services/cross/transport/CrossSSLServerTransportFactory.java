/*
 * Transport factory whose one working operation opens a client SSL socket. getSocket with
 * properties uses SecureConnectionFactory: the default factory, or one built from the trusted CAs
 * view and a key view named in the properties. Factory debug output and the chosen host, port and
 * views go to a LogPrintStream on the cross logger location. Every other method throws
 * UnsupportedOperationException.
 */
package com.sap.engine.services.cross.transport;

import com.sap.engine.interfaces.cross.io.transport.TransportFactory;
import com.sap.engine.interfaces.cross.logger.CrossLogger;
import com.sap.engine.services.cross.LogPrintStream;
import com.sap.security.core.server.https.SecureConnectionFactory;

import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

public class CrossSSLServerTransportFactory implements TransportFactory {

  /**
   * Reassigned on every getSocket call; it holds the factory used for the most recent socket.
   */
  private SecureConnectionFactory socketFactory;
  private PrintStream out = new LogPrintStream(CrossLogger.getLocation());

  /**
   * Trusted CAs keystore view
   */
  private static final String TRUSTED_CAS_KEYSTORE_VIEW = "TrustedCAs";

  public Socket getSocket(String host, int port, Properties props) throws IOException {

    // Both properties are optional, but props itself must not be null, since get is called on it.
    String keyview = (String) props.get("p4.ssl.client.CertificateKeystoreView");
    String clientAuthMode = (String) props.get("p4.ssl.client.AuthenticationMode");

    // With no key view the default factory is used; otherwise the key view is paired with the
    // trusted CAs view.
    if(keyview == null) {
      socketFactory = SecureConnectionFactory.getDefault();
    } else {
      socketFactory = new SecureConnectionFactory(TRUSTED_CAS_KEYSTORE_VIEW, keyview);
    }
    if(clientAuthMode != null) {
      // Only the exact value DO_NOT_REQUEST makes the factory ignore the server certificate; any
      // other value leaves that setting unchanged.
      if("DO_NOT_REQUEST".equals(clientAuthMode)) {
        socketFactory.setIgnoreServerCertificate(true);
      }
    }

    // SSL debug output from the factory goes to the same log stream as the lines below.
    socketFactory.setSSLDebugStream(out);

    out.println("client.host: " + host);
    out.println("client.port: " + port);
    out.println("client.trustview: " +TRUSTED_CAS_KEYSTORE_VIEW);
    out.println("client.keyview: " + keyview);

    return socketFactory.createSocket(host, port);
  }

  public ServerSocket getNIOServerSocket(int port) throws IOException {
    // Server and NIO sockets are not offered; each of these overloads throws
    // UnsupportedOperationException.
    throw new UnsupportedOperationException();    
  }
  public ServerSocket getNIOServerSocket(int port, String name) throws IOException {
    throw new UnsupportedOperationException();    
  }
  public ServerSocket getNIOServerSocket(int port, String name, Properties properties) throws IOException {
    throw new UnsupportedOperationException();    
  }
  public Socket getNIOSocket(String host, int port) throws IOException {
    throw new UnsupportedOperationException();    
  }
  public Socket getNIOSocket(String host, int port, Properties properties) throws IOException {
    throw new UnsupportedOperationException();    
  }
  public ServerSocket getServerSocket(int port) throws IOException {
    throw new UnsupportedOperationException();    
  }
  public ServerSocket getServerSocket(int port, int size) throws IOException {
    throw new UnsupportedOperationException();    
  }
  public ServerSocket getServerSocket(int port, int size, String name) throws IOException {
    throw new UnsupportedOperationException();    
  }
  public ServerSocket getServerSocket(int port, int size, String name, Properties properties) throws IOException {
    throw new UnsupportedOperationException();    
  }
  /**
   * The overload without properties is unsupported as well, so callers must use the one with
   * properties.
   */
  public Socket getSocket(String host, int port) throws IOException {
    throw new UnsupportedOperationException();
  }
  /**
   * Chaining to another factory is not supported either.
   */
  public void setFactory(TransportFactory factory){
    throw new UnsupportedOperationException();
  }

}
