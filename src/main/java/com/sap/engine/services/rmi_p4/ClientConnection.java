package com.sap.engine.services.rmi_p4;

import com.sap.engine.interfaces.cross.Connection;
import com.sap.engine.interfaces.cross.ConnectionProperties;
import com.sap.engine.interfaces.cross.CrossCall;
import com.sap.engine.services.rmi_p4.exception.P4BaseIOException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A client's P4 connection of the dispatcher design to a server (a connection of the cross
 * layer): its messages (Message: a 14-byte header, then the body) go out over its socket's stream;
 * the messages that come in are read into request by run() of a subclass and handed to the
 * Parser, which sets the size of the next read. A subclass that carries the messages otherwise (an
 * HTTP tunnel) has no socket.
 */
public abstract class ClientConnection implements Connection, Runnable {

  protected static final byte[] MAGIC = {35, 112, 35, 52};

  protected boolean isAlive;
  public Socket socket;
  public InputStream in;
  public OutputStream out;
  /** Buffer of the next part of a message to read (a header, then the body it announces). */
  public byte[] request;
  /** Transport type ("None", "ssl", "httptunneling", ...), host and port of the server. */
  public String type;
  public String host;
  public int port;
  /** type:host:port of the server. */
  public String connectionId;
  /** The id the server sent in its handshake. */
  public String destinationId;
  public String underlyingProfile;
  public String connStartTime = new Date().toString();
  public String connCloseTime;

  private final Set calls = new HashSet();

  protected ClientConnection() {
  }

  /** type:host:port, the host's ':' as '.' after a '#' (an IPv6 address). */
  protected String getConnectionId(String host, int port, String type) {
    if (host.indexOf(':') != -1) {
      host = '#' + host.replace(':', '.');
    }
    return type + ":" + host + ":" + port;
  }

  public boolean isAlive() {
    return isAlive;
  }

  public synchronized boolean isClosed() {
    return !isAlive;
  }

  public byte[] getId() {
    return connectionId.getBytes();
  }

  public long getIdAslong() {
    throw new UnsupportedOperationException("Method not supported for a P4 client connection");
  }

  public int getPeerId() {
    throw new UnsupportedOperationException("Method not supported for a P4 client connection");
  }

  public void addRequestMonitor(Object monitor) {
    throw new UnsupportedOperationException("Method not supported for a P4 client connection");
  }

  public ConnectionProperties getProperties() {
    return new ConnectionProperties(connectionId, host, port, "", -1, 1, 1);
  }

  /** Writes the message (size bytes of messageBody) to the server. */
  public void sendRequest(byte[] messageBody, int size, CrossCall call) throws IOException {
    synchronized (this) {
      if (!isAlive) {
        throw (P4IOException) P4ObjectBroker.init().getException(0, P4BaseIOException.Not_alive_connection, null);
      }
      if (call != null) {
        synchronized (calls) {
          calls.add(call);
        }
      }
    }
    try {
      synchronized (out) {
        out.write(messageBody, 0, size);
        out.flush();
      }
    } catch (IOException e) {
      close(e);
      throw (P4IOException) P4ObjectBroker.init().getException(0, P4BaseIOException.IO_error_occurs, e);
    }
  }

  public void sendReply(byte[] messageBody, int size, byte[] requestId) throws IOException {
    sendRequest(messageBody, size, null);
  }

  public void callCompleted(CrossCall call) {
    synchronized (calls) {
      calls.remove(call);
    }
  }

  public CrossCall[] getCalls() {
    synchronized (calls) {
      return (CrossCall[]) calls.toArray(new CrossCall[calls.size()]);
    }
  }

  /** Fails the calls that wait for a reply over this connection. */
  public void notifyCalls() {
    CrossCall[] waiting;
    synchronized (calls) {
      waiting = (CrossCall[]) calls.toArray(new CrossCall[calls.size()]);
      calls.clear();
    }
    for (int i = 0; i < waiting.length; i++) {
      waiting[i].fail();
    }
  }

  /** Closes the socket (when there is one) and fails the waiting calls. */
  public synchronized void close() {
    isAlive = false;
    if (connCloseTime == null) {
      connCloseTime = new Date().toString();
    }
    if (socket != null) {
      try {
        socket.close();
      } catch (IOException e) {
        P4Logger.traceDebug(ClientConnection.class, "close", e);
      }
    }
    notifyCalls();
  }

  /** Closes the connection because of the exception. */
  public void close(Exception ex) {
    if (P4Logger.getLocation().beWarning() && isAlive) {
      P4Logger.getLocation().traceThrowableT(400, toString(), ex);
    }
    close();
  }

  public String toString() {
    return "P4 client connection to " + connectionId + " (" + destinationId + ")";
  }

}
