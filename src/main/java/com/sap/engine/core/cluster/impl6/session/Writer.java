/*
 * Serializes messages to one peer: each send writes the 21-byte header and the body onto a
 * buffered socket stream and flushes it. While the connection is down but the destination is still
 * available, senders wait on this object until notifySenders wakes them, then try again. The
 * header buffer and the stream are shared and are used only under the object's monitor, which
 * reset also takes to swap in a new stream after a reconnect.
 */
package com.sap.engine.core.cluster.impl6.session;

import com.sap.engine.core.cluster.impl6.Log;
import com.sap.engine.core.pool.PoolManager;
import com.sap.engine.frame.cluster.message.NoListenerOnDestinationException;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.time.SystemTime;
import com.sap.tc.logging.Location;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class Writer {

  private static final Location loc = Location.getLocation(Writer.writerClass == null ? (writerClass = classForName("com.sap.engine.core.cluster.impl6.session.Writer")) : Writer.writerClass);

  private SessionConnection connection;
  private int thisElementId;
  private int destinationId;
  private OutputStream out;
  private ChannelManager channelManager;
  private PoolManager poolManager;
  /**
   * This buffer is reused for every message, so it is filled and written only while the monitor is
   * held.
   */
  private byte[] _header;

  public Writer(SessionConnection connection) throws IOException {
    this._header = new byte[SessionConnectorImpl.MESSAGE_HEADER_SIZE];
    this.connection = connection;

    thisElementId = connection.getThisElement().getClusterId();
    destinationId = connection.getDestination().getClusterId();
    channelManager = connection.getConnector().getChannelManager();
    poolManager = connection.getPoolManager();
    reset();
  }

  public synchronized void reset() throws IOException {
    // The buffer size is read from the connector each time, so a new size applies from the next
    // reset.
    out = new BufferedOutputStream(connection.getSocket().getOutputStream(), connection.getConnector().getBufferSize());
  }

  public void sendMessage(int channelId, int msgType, int msgId, byte[] body, int offset, int length, boolean inQueue) throws NoListenerOnDestinationException {
    String method = "sendMessage(int, int, int, byte[], int, int, boolean)";

    long startTime = SystemTime.currentTimeMicros();

    // A channel the peer has not announced fails at once, before any waiting or writing.
    if (!channelManager.checkRemote(channelId, destinationId)) {
      String name = channelManager.getChannel(channelId).getName();
      throw new NoListenerOnDestinationException(destinationId, name);
    }

    boolean successfull;

    do {
      successfull = false;

      synchronized (this) {
        // wait releases the monitor; after notifySenders the loop checks the state again and does
        // not assume the link is back.
        if (!connection.isConnected() && connection.isDestinationAvailable()) {
          try {
            wait();
          } catch (InterruptedException e) {
            // An interrupt ends the send without a word: nothing is written and no time is
            // recorded.
            return;
          }
        } else {
          try {

            Convert.writeIntToByteArr(_header, 0, thisElementId);
            Convert.writeIntToByteArr(_header, 4, channelId);
            Convert.writeIntToByteArr(_header, 8, msgType);
            Convert.writeIntToByteArr(_header, 12, msgId);
            _header[16] = inQueue ? (byte) 1 : (byte) 0;
            Convert.writeIntToByteArr(_header, SessionConnectorImpl.MESSAGE_HEADER_SIZE - 4, length);

            out.write(_header, 0, _header.length);
            out.write(body, offset, length);
            out.flush();

            successfull = true;

            ((PoolContext) poolManager).release(body);

            if (loc.beInfo()) {
              loc.infoT( Log.getString("kernel_2409"), new Object[] {SessionConnection.getStringFromHeader(_header)});
            }            

          } catch (IOException e) {
            if (loc.bePath()) {
              LoggingHelper.traceThrowable(com.sap.tc.logging.Severity.PATH, loc, method, e);
            }

            // Only an element of type 1 resets the connection; the loop then tries again while the
            // destination stays available.
            if (connection.getThisElement().getType() == 1) {
              connection.resetForReconnect();
            }

          }

        }
      }

      // the destination left the cluster: nothing is sent to it
    } while (!successfull && connection.isDestinationAvailable());

    // The elapsed time includes any waiting and retries.
    long endTime = SystemTime.currentTimeMicros();
    connection.getConnector().updateAverageProcessTime(endTime - startTime);
  }

  public synchronized void notifySenders() {
    notifyAll();
  }

  static Class writerClass;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
}
