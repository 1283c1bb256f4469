package com.sap.engine.services.telnet.dispatcher;

import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.frame.cluster.session.ConnectionMonitor;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A client's socket connection on the gateway: what the terminal writes goes out on it.
 */
public class TelnetConnection {

  private Connection connection;
  private ConnectionMonitor monitor;

  public TelnetConnection(Connection connection, ConnectionMonitor monitor) {
    this.connection = connection;
    this.monitor = monitor;
  }

  public Connection getConnection() {
    return connection;
  }

  /**
   * The client's host address.
   */
  public String getAddress() {
    Socket socket = monitor.getSocket();
    return (socket == null || socket.getInetAddress() == null) ? "" : socket.getInetAddress().getHostAddress();
  }

  public void send(byte[] data, int offset, int length) throws IOException {
    OutputStream os = monitor.getOutputStream();
    synchronized (os) {
      os.write(data, offset, length);
      os.flush();
    }
  }

  public void close() throws IOException {
    connection.closeConnection();
  }
}
