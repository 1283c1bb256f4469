/*
 * A Socket whose traffic travels over HTTP connections to a host, optionally through a configured
 * proxy. A client constructor takes a virtual local port from
 * HttpTunnelingServiceFrame.getFreePort and runs createConnection. That method makes a first HTTP
 * exchange to obtain a connection number, then opens a second connection that a ClientReader keeps
 * reading into hin, while writes go through a ClientWriter. The other package constructor builds
 * the server side from a number and id, and its writes go through a ServerWriter. The status field
 * decides what close, the stream getters and the address and port queries do. It starts as
 * STATUS_CLOSED, and the client path sets STATUS_CLIENT while HttpTunnelingServerSocket.accept
 * sets STATUS_ACCEPTED.
 */
package com.sap.engine.services.httptunneling;

import com.sap.engine.frame.cluster.transport.TransportFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Properties;
import java.util.Random;

public class HttpTunnelingSocket extends Socket {
  
  static final byte STATUS_NOT_COMPLETED      = 0;
  static final byte STATUS_NOT_ACCEPTED       = 1;
  static final byte STATUS_ACCEPTED           = 2;
  static final byte STATUS_CLIENT             = 3;
  static final byte STATUS_CLOSED             = 4;
  static final byte STATUS_CONNECTION_RESET   = 5;
  
  private HttpTunnelingInputStream  hin                = null;
  private HttpTunnelingOutputStream hout               = null;
  private HttpTunnelingServerSocket server             = null;
  private ClientReader      reader             = null;
  private int                       port;
  private int                       localPort;
  private String                    host;
  private int                       proxyPort;
  private String                    proxyHost;  
  /**
   * The connection number: the client gets it from the first HTTP response, and the server side
   * gets it from its constructor, where it is also the key in the server's allSockets.
   */
  private long                      number;
  private TransportFactory          socketFactory      = null;
  private Properties                connectionProps    = null;
  private InetAddress               inetAddress        = null;
  private InetAddress               localAddress       = null;
  /**
   * Until another status is set, the streams cannot be fetched and close does nothing.
   */
  private byte                      status             = STATUS_CLOSED;
  private String                    id                 = null;
  
  /**
   * @param host String
   * @param port int
   * @param socketFactory TransportFactory
   */
  HttpTunnelingSocket(String host, int port, TransportFactory socketFactory) throws IOException {
    this.host = host;
    this.port = port;
    this.socketFactory = socketFactory;
    // With no properties the proxy is the target itself, so the HTTP requests go straight to
    // host:port.
    proxyHost = host;
    proxyPort = port;
    // Reserved before connecting; every failure path in createConnection releases it again.
    localPort = HttpTunnelingServiceFrame.getFreePort();
    createConnection();
  }
  
  /**
   * @param host String
   * @param port int
   * @param socketFactory TransportFactory
   */
  HttpTunnelingSocket(String host, int port, Properties props, TransportFactory socketFactory) throws IOException {
    this.host = host;
    this.port = port;
    this.socketFactory = socketFactory;
    this.localPort = HttpTunnelingServiceFrame.getFreePort();
    // HTTP_Host and HTTP_Port route the requests through a proxy; a port that is not a number
    // falls back to the target port.
    proxyHost = props.getProperty("HTTP_Host", host);
    try {
      proxyPort = Integer.parseInt(props.getProperty("HTTP_Port", String.valueOf(port)));
    } catch (Exception e) {
      proxyPort = port;
    }
    createConnection();
  }  
  
  /**
   * @param number long
   * @param server HttpTunnelingServerSocket
   */
  HttpTunnelingSocket(long number, String id, HttpTunnelingServerSocket server,
    InetAddress inetAddress, InetAddress localAddress, int localPort) {
    this.number        = number;
    this.server        = server;
    this.inetAddress   = inetAddress;
    this.localAddress  = localAddress;
    this.id            = id;
    this.localPort     = localPort;
    hin = new HttpTunnelingInputStream(this);
    hout = new HttpTunnelingOutputStream(this, new ServerWriter(this));
    // This must come after hin is created, because setSoTimeout hands the value to hin.
    setSoTimeout(HttpTunnelingServiceFrame.prop_Timeout); 
  }
  
  /**
   * @param host String
   * @param port int
   */
  public HttpTunnelingSocket(String host, int port) throws IOException {
    this(host, port, (TransportFactory)null);
  }
  
  /**
   * @param host String
   * @param port int
   */
  public HttpTunnelingSocket(String host, int port, Properties properties) throws IOException {
    this(host, port, properties, null);
  }  
  
  /**
   * returns status
   * @return byte
   */
  byte getStatus() {
    return status;
  }
  
  /**
   * sets status
   * @param status byte
   */
  synchronized void setStatus(byte status) {
    this.status = status;
  }  
  
  
  /**
   * returns underlying socket
   * @return Socket
   */
  Socket getSocket() throws IOException {
    Socket result = null;
    try {
      // When socketFactory is null this call throws NullPointerException, and the catch opens a
      // plain Socket to the proxy instead.
      result = socketFactory.getSocket(proxyHost, proxyPort, connectionProps);
    } catch (NullPointerException e) {
      result = new Socket(proxyHost, proxyPort);
    }
    return result;
  }
  
  /**
   * Creates a connection to the HttpTunnelingServer
   */
  private void createConnection() throws IOException {
    // The id length comes from configuration; bytes are random and written in Base64, so no byte
    // of the id can end a header line.
    byte id_bytes[] = new byte[HttpTunnelingServiceFrame.prop_IdLength];
    Random rand = new SecureRandom();
    rand.nextBytes(id_bytes);
    id = java.util.Base64.getEncoder().encodeToString(id_bytes);
    Socket socket;
    try {
      socket = getSocket();
    } catch (IOException e) {
      // Only the virtual port has been taken so far, so releasing it is the only cleanup needed.
      HttpTunnelingServiceFrame.closePort(localPort);
      throw e;
    }
    try {
    try {
      inetAddress = InetAddress.getByName(host);
    } catch (UnknownHostException uhe) {
      // If the target name cannot be resolved, the address of the connected peer (the proxy or the
      // host) is reported instead.
      inetAddress = socket.getInetAddress();
    }
    localAddress = socket.getLocalAddress();
    OutputStream out = socket.getOutputStream();    
    out.write(HttpLib.buildRequest(host, port, id, socket.getLocalAddress().getHostAddress(), localPort));  
    out.flush();
    // The first exchange carries the id and this side's address and virtual port; the response
    // header yields the connection number.
    number = HttpLib.getHeaderFullMessage(HttpLib.readHeader(socket.getInputStream()));
    try {
      // The number is already known, so a failure to close the first connection is only logged.
      out.close();
      socket.close();
    } catch (IOException e) {
      HttpTunnelingServiceFrame.log(400, "Unexpected IOException in HttpTunnelingSocket.createConnection - " + e.getMessage());
    }
    // The second connection stays open and belongs to the ClientReader, which feeds incoming data
    // into hin.
    socket = getSocket();  
    out = socket.getOutputStream();
    out.write(HttpLib.buildRequest(host, port, id, 2, number));
    out.flush();
    try {
      hin = new HttpTunnelingInputStream(this);
      hout = new HttpTunnelingOutputStream(this, new ClientWriter(host, port, number, this));
      reader  = new ClientReader(socket, host, port, hin, number, this);
      reader.start();
    } catch (IOException e){
      HttpTunnelingServiceFrame.log(500, "Can't create connection - " + e.toString());
      // status is still STATUS_CLOSED here, so close does nothing; the rethrown exception reaches
      // the outer handler, which closes the connection and releases the port.
      close();
      throw e;
    }
    } catch (IOException e) {
      abortConnection(socket);
      throw e;
    }
    // Set only once everything has succeeded, so a socket that failed to set up never reports
    // itself as open.
    setStatus(STATUS_CLIENT);
  }

  /**
   * Closes the given connection and releases the virtual local port after a failed setup.
   */
  private void abortConnection(Socket socket) {
    try {
      socket.close();
    } catch (IOException e) {
      HttpTunnelingServiceFrame.log(400, "Unexpected IOException in HttpTunnelingSocket.createConnection - " + e.getMessage());
    }
    // Releases the virtual port reserved in the constructor.
    HttpTunnelingServiceFrame.closePort(localPort);
  }
  
  /**
   * @return InputStream
   */
  public InputStream getInputStream() throws IOException {
    // Only STATUS_CLOSED is refused, so the streams can still be fetched after kill.
    if (status == STATUS_CLOSED) {
      throw new IOException("Socket Closed");
    }
    return hin;
  }
  
  /**
   * @return OutputStream
   */
  public OutputStream getOutputStream() throws IOException {
    if (status == STATUS_CLOSED) {
      throw new IOException("Socket Closed");
    }
    return hout;
  }
  
  /**
   * closes socket
   */
  public synchronized void close() throws IOException {
    // The status check makes a repeated close do nothing.
    if (status != STATUS_CLOSED) {
      // A client stops its reader, and an accepted socket removes itself from the server's
      // allSockets.
      if (status == STATUS_CLIENT) {
        reader.close();
      } else if (server != null) {
        server.unregisterSocket(number);
      }
      status = STATUS_CLOSED;
      HttpTunnelingServiceFrame.closePort(localPort);
      // Threads blocked on the streams are woken so they can see the socket has closed.
      hin.notifyAboutSocketClosed();
      hout.getWriter().close();
    }
  }  
  
  /**
   * kills connection
   */
  synchronized void kill() {
    // kill does not release the port; a later close still cleans up, because
    // STATUS_CONNECTION_RESET is not STATUS_CLOSED.
    if ((status != STATUS_CLOSED) && (status != STATUS_CONNECTION_RESET)) {
      status = STATUS_CONNECTION_RESET;
      hin.notifyAboutKill();
      hout.getWriter().notifyAboutKill();
    }
  }
    
  /**
   * @return InetAddress
   */
  public InetAddress getInetAddress() {
    return inetAddress;
  }
  
  
  /**
   * @return int
   */
  public synchronized int getPort() {
    // As with java.net.Socket when not connected, 0 is returned; a client reports the target port,
    // and the other side reports the localPort given to its constructor.
    if ((status == STATUS_CLOSED) || (status == STATUS_CONNECTION_RESET)) {
      return 0;
    } else {
      if (status == STATUS_CLIENT) {
        return port;
      } else {
        return localPort;
      }
    }
  }
  
  /**
   * @return InetAddress
   */
  public InetAddress getLocalAddress() {
    if ((status == STATUS_CLOSED) || (status == STATUS_CONNECTION_RESET)) {
      return null;
    } else {
      return localAddress;
    }
  }
  
  /**
   * @return int
   */
  public synchronized int getLocalPort() {
    // -1 once closed or reset; a client reports its virtual port, and the other side reports the
    // server socket's port.
    if ((status == STATUS_CLOSED) || (status == STATUS_CONNECTION_RESET)) {
      return -1;
    } else {
      if (status == STATUS_CLIENT) {
        return localPort;
      } else {
        return server.getLocalPort();
      }
    }
  }
  
  /**
   * @param size int
   * @throws SocketException
   */
  public void setSendBufferSize(int size) throws SocketException  {
    throw new SocketException("Unsupported operation!");
  }
  
  /**
   * @return int
   */
  public int getSendBufferSize() {
    // No real buffer exists, so the largest int is reported and the setter refuses changes.
    return Integer.MAX_VALUE;
  }
  
  /**
   * @param size int
   * @throws SocketException
   */
  public void setReceiveBufferSize(int size) throws SocketException  {
    throw new SocketException("Unsupported operation!");
  }
  
  /**
   * @return int
   */
  public int getReceiveBufferSize() {
    return Integer.MAX_VALUE;
  }
  
  /**
   * @param on boolean
   * @throws SocketException
   */
  public void setKeepAlive(boolean on) throws SocketException  {
    throw new SocketException("Unsupported operation!");
  }
  
  /**
   * @return boolean
   */
  public boolean getKeepAlive() {
    return false;
  }
  
  /**
   * closes InputStream
   */
  public void shutdownInput() {
    hin.closeLocally();
  }
  
  /**
   * closes OutputStream
   * @throws IOException
   */
  public void shutdownOutput() throws IOException {
    hout.closeLocally();
  }
  
  /**
   * returns String representation
   * @return String
   */
  public String toString() {
    String portString = null;
    String localPortString = null;
    try {
     portString = String.valueOf(this.getPort());
    } catch (UnsupportedOperationException uso) {
      portString = "N/A";
    }
    try {
      localPortString = String.valueOf(this.getLocalPort());
    } catch (UnsupportedOperationException uso) {
      localPortString = "N/A";
    }
    return "HttpTunnelingSocket [addr=" + this.getInetAddress() +
      ",port=" + portString + ",localport=" + localPortString + "]";
  }
    
  /**
   * @return boolean
   */
  public boolean getTcpNoDelay() {
    return false;
  }
  
  /**
   * @param on boolean
   * @throws SocketException
   */
  public void setTcpNoDelay(boolean on) throws SocketException {
    throw new SocketException("Unsupported operation!");
  }
    
  /**
   * @return int
   */
  public int getSoLinger() {
    return -1;
  }
    
  /**
   * @param on boolean
   * @param linger int
   * @throws SocketException
   */
  public void setSoLinger(boolean on, int linger) throws SocketException {
    throw new SocketException("Unsupported operation!");
  }
    
  /**
   * @param soTimeout int
   */
  public void setSoTimeout(int soTimeout) {
    // The timeout lives in the input stream, and only reads wait on it.
    hin.setSoTimeout(soTimeout);
  }
    
  /**
   * @return int
   */
  public int getSoTimeout() {
    return hin.getSoTimeout();
  }  

  /**
   * returns socket id
   * @return String
   */
  String getId() {
    return id;
  }
  
}
