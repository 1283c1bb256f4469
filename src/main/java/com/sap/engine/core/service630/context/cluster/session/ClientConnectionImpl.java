/*
 * Writes response bytes to a client connection's output stream and gives the byte array back to
 * the pool when done. If a callback size is set and the connection carries long data, the data is
 * written in chunks of at most callbackSize bytes. After each chunk a one-byte queued message goes
 * to the server through the application connection, and sendInQueue waits there for that server's
 * callback. Write errors close the connection and are logged instead of thrown, and callback
 * errors are only logged.
 */
package com.sap.engine.core.service630.context.cluster.session;

import com.sap.engine.core.Framework;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.session.ApplicationConnection;
import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.frame.cluster.session.ConnectionMonitor;
import com.sap.engine.frame.cluster.session.HttpClientConnection;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;

public class ClientConnectionImpl implements HttpClientConnection {

  private PoolContext poolContext = (PoolContext) Framework.getManager("PoolManager");
  private ApplicationConnection applicationConnection = null;
  /**
   * The one-byte payload sent as the queued message after each chunk.
   */
  private final static byte[] clientAliveBytes = new byte[] {0x2};
  /**
   * At 0 or below, chunking and callbacks are turned off and send writes everything in one piece.
   */
  private int callbackSize = 0;
  private final static Location location = Location.getLocation(ClientConnectionImpl.class);

  public void setApplicationConnection(ApplicationConnection applicationConnection) {
    // A null connection is accepted but logged; sendPartWithCallback then skips every callback and
    // logs a warning.
    if (applicationConnection == null) {
      location.warningT("Application connection is set to null");
    }
    this.applicationConnection = applicationConnection;
  }

  public void setCallbackSize(int callbackSize) {
    this.callbackSize = callbackSize;
  }

  /**
   * @see com.sap.engine.frame.cluster.session.HttpClientConnection#send(com.sap.engine.frame.cluster.session.Connection, byte[], int, int)
   */
  public void send(Connection connection, byte[] data, int offset, int length) {
    if ((callbackSize > 0) && (connection.isLongData())) {
      int partsSize = callbackSize;
      // Data no longer than one chunk is written and acknowledged once.
      if (length <= partsSize) {
        sendPartWithCallback(connection, data, offset, length);
        poolContext.release(data);
        return;
      }
      int partOffset = offset;
      int end = offset + length;
      // Full chunks are sent while more than one chunk remains after the offset, so the final call
      // sends the rest, between 1 and partsSize bytes. For example, offset 0, length 25 and size
      // 10 give a limit of 15: chunks are sent at 0 and 10, and the last 5 bytes go from 20.
      int partOffsetLimit = end - partsSize;
      for (; partOffset < partOffsetLimit; partOffset += partsSize) {
        sendPartWithCallback(connection, data, partOffset, partsSize);
      }
      sendPartWithCallback(connection, data, partOffset, end - partOffset);
      // sendPartWithCallback never releases the array, so it is released once, after all chunks.
      poolContext.release(data);
    } else {
      // sendPart releases the array itself in its finally block.
      sendPart(connection, data, offset, length);
    }
  }

  public void sendPart(Connection connection, byte[] data, int offset, int length) {
    try {
      writePart(connection, data, offset, length);
    } finally {
      // The buffer goes back to the pool once the part is written, even on failure, so callers must not
      // reuse it once this returns.
      poolContext.release(data);
    }
  }

  private void writePart(Connection connection, byte[] data, int offset, int length) {
    try {
      // Writing requires the connection to be a ConnectionMonitor, otherwise the cast throws.
      ConnectionMonitor cm = (ConnectionMonitor) connection;
      cm.getOutputStream().write(data, offset, length);
      cm.getOutputStream().flush();
    } catch (IOException e) {
      // The failure does not reach the caller, so a chunk loop in send goes on to write and
      // acknowledge the remaining chunks.
      connection.closeConnection();
      location.traceThrowableT(Severity.WARNING,
                               "Connection [" + connection.getConnectionId() + "] could not send data to the client", e);
    }
  }

  private void sendPartWithCallback(Connection connection, byte[] data, int offset, int length) {
    writePart(connection, data, offset, length);
    if (null == applicationConnection) {
      location.warningT("Connection [" + connection.getConnectionId() + "] could not send callback to the server ["
                        + connection.getDestinationId() + "], because application connection is null");
    } else {
      try {
        // Each callback blocks under the connection's input stream lock until the server answers,
        // which paces the chunks to the server's callbacks.
        applicationConnection.sendInQueue(connection, clientAliveBytes, 0, clientAliveBytes.length, 0);
      } catch (ClusterException ce) {
        location.traceThrowableT(Severity.WARNING,
                                 "Connection [" + connection.getConnectionId() + "] could not send callback to the server ["
                                 + connection.getDestinationId() + "]", ce);
      }
    }

  }

}
