package com.sap.engine.services.webservices.server.connection;

import com.sap.engine.interfaces.webservices.client.WSConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

/**
 * A web services client connection whose socket is held by a dispatcher: the data the dispatcher
 * receives on the socket comes in by receive and is read from getInputStream; what is written to
 * getOutputStream goes to the dispatcher through the manipulator, and close closes the socket and
 * unregisters the connection.
 */
public class WSConnectionImpl implements WSConnection {

  private ConnectionIdentifier connectionIdentifier;
  private WSConnectionManipulator manipulator;
  private final LinkedList received = new LinkedList();
  private byte[] current = null;
  private int currentPos = 0;
  private boolean closed = false;

  private final InputStream inputStream = new InputStream() {
    public int read() throws IOException {
      byte[] one = new byte[1];
      return (read(one, 0, 1) == -1) ? -1 : (one[0] & 0xFF);
    }

    public int read(byte[] b, int off, int len) throws IOException {
      return readReceived(b, off, len);
    }
  };

  private final OutputStream outputStream = new OutputStream() {
    public void write(int b) throws IOException {
      write(new byte[]{(byte) b}, 0, 1);
    }

    public void write(byte[] b, int off, int len) throws IOException {
      if (closed) {
        throw new IOException("Connection " + connectionIdentifier + " is closed.");
      }
      byte[] data = new byte[len];
      System.arraycopy(b, off, data, 0, len);
      manipulator.send(connectionIdentifier.getContainerId(), connectionIdentifier.getConnectionId(), data);
    }

    public void close() throws IOException {
      WSConnectionImpl.this.close();
    }
  };

  public WSConnectionImpl(int containerId, int connectionId, WSConnectionManipulator manipulator) {
    this.connectionIdentifier = new ConnectionIdentifier(containerId, connectionId);
    this.manipulator = manipulator;
  }

  public ConnectionIdentifier getConnectionIdentifier() {
    return connectionIdentifier;
  }

  /**
   * Data the dispatcher received on the socket; it is copied, as the caller gives its buffer back
   * to the pool afterwards.
   */
  public void receive(byte[] request, int offset, int length) throws IOException {
    synchronized (received) {
      if (closed) {
        throw new IOException("Connection " + connectionIdentifier + " is closed.");
      }
      if (length > 0) {
        byte[] data = new byte[length];
        System.arraycopy(request, offset, data, 0, length);
        received.add(data);
        received.notifyAll();
      }
    }
  }

  public InputStream getInputStream() {
    return inputStream;
  }

  public OutputStream getOutputStream() {
    return outputStream;
  }

  /**
   * Closes the dispatcher's socket and unregisters the connection; a reader waiting for data gets
   * the end of the stream. Closing twice does nothing.
   */
  public void close() throws IOException {
    synchronized (received) {
      if (closed) {
        return;
      }
      closed = true;
      received.notifyAll();
    }
    manipulator.closeConnection(connectionIdentifier);
  }

  /**
   * Waits until data has come in, or the connection is closed (-1 then, once what came in is read).
   */
  private int readReceived(byte[] b, int off, int len) throws IOException {
    if (len == 0) {
      return 0;
    }
    synchronized (received) {
      while (current == null || currentPos == current.length) {
        if (!received.isEmpty()) {
          current = (byte[]) received.removeFirst();
          currentPos = 0;
        } else if (closed) {
          return -1;
        } else {
          try {
            received.wait();
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while waiting for data on connection " + connectionIdentifier + ".");
          }
        }
      }
      int count = Math.min(len, current.length - currentPos);
      System.arraycopy(current, currentPos, b, off, count);
      currentPos += count;
      return count;
    }
  }
}
