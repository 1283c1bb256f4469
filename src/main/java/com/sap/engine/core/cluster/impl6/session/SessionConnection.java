/*
 * Manages one socket link to another cluster node, pairing a Reader thread with a Writer over the
 * same socket. Outgoing links send a marker byte and this node's cluster id, 0 for a new link and
 * 2 for a reconnect; incoming links resolve the peer through the cluster monitor. init builds a
 * fresh reader and writer and registers the connection, while reinit reuses them on a new socket.
 * When reading fails, resetForReconnect closes the link and, if the peer is still in the cluster,
 * a ReconnectThread retries until it succeeds or the peer leaves.
 */
package com.sap.engine.core.cluster.impl6.session;

import com.sap.engine.core.cluster.InternalClusterMonitor;
import com.sap.engine.core.cluster.impl6.ClusterManagerImpl;
import com.sap.engine.core.cluster.impl6.Log;
import com.sap.engine.core.pool.PoolManager;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.message.NoListenerOnDestinationException;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.net.Socket;

class SessionConnection {

  protected static final Location loc = Location.getLocation(SessionConnection.class);

  /**
   * Retries reconnect every two seconds on a separate thread; an interrupted sleep is only logged
   * and the loop goes on.
   */
  private static class ReconnectThread extends Thread {

    private final SessionConnection connection;

    private ReconnectThread(SessionConnection connection) {
      this.connection = connection;
    }

    public void run() {
      doReconnect();
    }

    private void doReconnect() {
      final String method = "doReconnect()";
      boolean reconnected;
      do {
        reconnected = true;
        try {
          connection.reconnect();
        } catch (IOException e) {
          if (loc.bePath()) {
            LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
          }
          reconnected = false;
          try {
            Thread.sleep(2000L);
          } catch (InterruptedException e1) {
            if (loc.bePath()) {
              LoggingHelper.traceThrowable(Severity.PATH, loc, method, e1);
            }
          }
        }
      } while (!reconnected && connection.isDestinationAvailable());
      if (!reconnected) {
        // the destination left: the senders waiting for the reconnect stop waiting
        connection.writer.notifySenders();
      }
    }

  }

  private SessionConnectorImpl connector;

  private ClusterManagerImpl clusterManager;
  private ThreadManager threadManager;
  private PoolManager poolManager;
  private InternalClusterMonitor clusterMonitor;
  private ClusterElement thisElement;
  private ClusterElement destination;

  private Socket socket;
  private Reader reader;
  private Writer writer;

  /**
   * Set by init and reinit, cleared by close; resetForReconnect acts only while it is true.
   */
  private boolean connected;

  public SessionConnection(SessionConnectorImpl connector) {
    this.connector = connector;
    clusterManager = connector.getClusterManager();
    threadManager = connector.getThreadManager();
    poolManager = connector.getPoolManager();
    clusterMonitor = clusterManager.getClusterMonitor();
    thisElement = clusterMonitor.getCurrentParticipant();
    connected = false;
  }

  public void connect(ClusterElement destination) throws IOException {
    if (loc.beInfo()) {
      loc.infoT(Log.getString("kernel_2400"), new Object[] { Integer.toString(destination.getClusterId()) });
    }
    this.destination = destination;
    String host = destination.getAddress().getHostAddress();
    int port = destination.getJoinPort();
    socket = connector.getSocketRepository().createSocket(host, port);
    // 0 marks a new connection
    socket.getOutputStream().write(0);
    connector.writeRawClusterId(socket, thisElement.getClusterId());
    // The marker and the id are flushed before init starts the reader thread.
    socket.getOutputStream().flush();
    init();
    if (loc.beInfo()) {
      loc.infoT(Log.getString("kernel_2401"), new Object[] { Integer.toString(destination.getClusterId()) });
    }
  }

  public void acceptConnect(Socket socket) throws IOException {
    this.socket = socket;
    // Here the peer id is read from the socket; the other overload takes an id the caller already
    // has.
    int destinationId = connector.readRawClusterId(socket);
    destination = clusterMonitor.getParticipant(destinationId);
    // A peer the cluster monitor does not know is rejected before any reader or writer is built.
    if (destination == null) {
      throw new IOException("Node " + destinationId + " is not available. ");
    }
    init();
  }

  public void acceptConnect(Socket socket, int destinationId) throws IOException {
    if (loc.beInfo()) {
      loc.infoT(Log.getString("kernel_2404"));
    }
    this.socket = socket;
    destination = clusterMonitor.getParticipant(destinationId);
    if (destination == null) {
      throw new IOException("Node " + destinationId + " is not available. ");
    }
    init();
    if (loc.beInfo()) {
      loc.infoT(Log.getString("kernel_2405"), new Object [] { Integer.toString(destination.getClusterId()) });
    }
  }

  public void reconnect() throws IOException {
    if (loc.beInfo()) {
      loc.infoT(Log.getString("kernel_2402"), new Object[] { Integer.toString(destination.getClusterId()) });
    }
    String host = destination.getAddress().getHostAddress();
    int port = destination.getJoinPort();
    socket = connector.getSocketRepository().createSocket(host, port);
    // 2 marks a reconnect
    socket.getOutputStream().write(2);
    connector.writeRawClusterId(socket, thisElement.getClusterId());
    socket.getOutputStream().flush();
    reinit();
    if (loc.beInfo()) {
      loc.infoT(Log.getString("kernel_2403"), new Object[] { Integer.toString(destination.getClusterId()) });
    }
  }

  public void acceptReconnect(Socket socket) throws IOException {
    if (loc.beInfo()) {
      loc.infoT(Log.getString("kernel_2406"));
    }
    // Closing first stops the old reader and closes the old socket before the new socket is taken
    // over; reinit then sets connected again.
    close();
    this.socket = socket;
    reinit();
    if (loc.beInfo()) {
      loc.infoT(Log.getString("kernel_2407"), new Object [] { Integer.toString(destination.getClusterId()) });
    }
  }

  /**
   * Builds a new reader and writer, marks the link connected and registers it with the connector,
   * all before the reader thread starts, so it is registered by the time messages arrive.
   */
  private void init() throws IOException {
    reader = new Reader(this);
    writer = new Writer(this);
    connected = true;
    connector.registerConnection(this);
    threadManager.startThread(reader, true);
  }

  /**
   * Keeps the existing reader and writer and only points their streams at the new socket, then
   * restarts the reader thread and calls writer.notifySenders.
   */
  private void reinit() throws IOException {
    reader.reset();
    writer.reset();
    connected = true;
    threadManager.startThread(reader, true);
    writer.notifySenders();
  }

  public void sendMessage(int serviceId, int msgType, int msgId, byte [] message, int offset, int length, boolean inQueue) throws NoListenerOnDestinationException {
    writer.sendMessage(serviceId, msgType, msgId, message, offset, length, inQueue);
  }

  public synchronized void close() {
    if (loc.beInfo()) {
      loc.infoT(Log.getString("kernel_2408"), new Object [] { Integer.toString(destination.getClusterId()) });
    }
    // connected is cleared before the socket is closed, so when the reader's read then fails and
    // it calls resetForReconnect, no reconnect is started.
    connected = false;
    if (reader != null) {
      reader.stop();
    }
    if (socket != null) {
      try {
        socket.close();
      } catch (IOException e) {}
    }
  }

  public synchronized void resetForReconnect() {
    // The check together with synchronization means only the first failure after a connect starts
    // a ReconnectThread, since close clears connected and later calls return at once.
    if (connected) {
      close();
      if (isDestinationAvailable()) {
        new ReconnectThread(this).start();
      }
    }
  }

  SessionConnectorImpl getConnector() {
    return connector;
  }

  PoolManager getPoolManager() {
    return poolManager;
  }

  ClusterElement getThisElement() {
    return thisElement;
  }

  ClusterElement getDestination() {
    return destination;
  }

  Socket getSocket() {
    return socket;
  }

  boolean isDestinationAvailable() {
    // A destination counts as available while the cluster monitor still returns it as a
    // participant.
    return (clusterMonitor.getParticipant(destination.getClusterId()) != null);
  }

  boolean isConnected() {
    return  connected;
  }

  /**
   * Formats a header for logging; a header whose byte 16 is 1 shows inQueue=true, and any other
   * value shows false.
   */
  static String getStringFromHeader(byte [] header) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[senderId=");
    buffer.append(Convert.byteArrToInt(header, 0));
    buffer.append(", channelId=");
    buffer.append(Convert.byteArrToInt(header, 4));
    buffer.append(", msgType=");
    buffer.append(Convert.byteArrToInt(header, 8));
    buffer.append(", msgId=");
    buffer.append(Convert.byteArrToInt(header, 12));
    buffer.append(", inQueue=");
    buffer.append((header[16] == 1) ? "true" : "false");
    buffer.append(", length=");
    buffer.append(Convert.byteArrToInt(header, 17));
    return buffer.toString();
  }

}
