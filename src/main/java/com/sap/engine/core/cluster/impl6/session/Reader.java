/*
 * Runs on its own thread and reads framed messages from one connection's socket. Each frame is a
 * fixed 21-byte header followed by a payload whose length is stored in the header. A complete
 * frame goes to the channel whose id is in its header, if one is registered. After an I/O failure
 * on an element of type 1, it asks the connection to reset for a reconnect.
 */
package com.sap.engine.core.cluster.impl6.session;

import com.sap.engine.core.cluster.impl6.Log;
import com.sap.engine.core.pool.PoolManager;
import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

class Reader implements Runnable {

  private static final Location loc = Location.getLocation(Reader.class);

  private SessionConnection connection;
  private ChannelManager channelManager;
  private PoolManager poolManager;
  private InputStream in;
  private int destinationId;
  private Thread thread;
  private boolean runFlag;

  public Reader(SessionConnection connection) throws IOException {
    this.connection = connection;
    channelManager = connection.getConnector().getChannelManager();
    poolManager = connection.getPoolManager();
    destinationId = connection.getDestination().getClusterId();
    reset();
  }

  
  /**
   * Wraps the connection's current socket in a new buffered stream; this must run again whenever
   * the socket is replaced, as reinit does.
   */
  public void reset() throws IOException {
    in = new BufferedInputStream(connection.getSocket().getInputStream(), connection.getConnector().getBufferSize());
  }

  public void run() {
    final String method = "run()";

    thread = Thread.currentThread();
    thread.setName("Session Reader for cluster node " + destinationId);
    runFlag = true;

    // every message starts with a 21-byte header
    byte [] header = new byte [21];
    int offset;
    int length;
    int end;
    int count;
    int bytesRead;
    byte [] message;
    Channel channel;

    try {
      while (runFlag) {

        offset = 0;
        end = 21;
        // read may return fewer bytes than asked, so this loops until all 21 header bytes are in.
        while (offset < end) {
          count = end - offset;
          bytesRead = in.read(header, offset, count);
          if (bytesRead == -1) {
            runFlag = false;
            throw new IOException("End of stream is reached. ");
          }
          offset += bytesRead;
        }

        // The payload length is the int at offset 17, after sender id, channel id, message type,
        // message id and the inQueue byte.
        length = Convert.byteArrToInt(header, 17);
        // The upper bound keeps 21 + length from overflowing int; for length 100 the whole frame
        // is end = 121 bytes.
        if (length < 0 || length > Integer.MAX_VALUE - 21) {
          runFlag = false;
          throw new IOException("Invalid message length " + length + ". ");
        }

        end = 21 + length;
        // The buffer holds header and payload together, so channels receive the whole frame.
        message = poolManager.get(end);

        System.arraycopy(header, 0, message, 0, 21);

        offset = 21;
        while (offset < end) {
          count = end - offset;
          bytesRead = in.read(message, offset, count);
          if (bytesRead == -1) {
            runFlag = false;
            throw new IOException("End of stream is reached. ");
          }
          offset += bytesRead;
        }

        if (loc.beInfo()) {
          loc.infoT(Log.getString("kernel_2410"), new Object [] { SessionConnection.getStringFromHeader(header) });
        }

        // Messages for a channel id with no local channel are dropped and not counted.
        int channelId = Convert.byteArrToInt(message, 4);

        channel = channelManager.getChannel(channelId);
        if (channel != null) {
          channel.process(message);
          // Only the payload length, not the 21 header bytes, is added to the received count.
          connection.getConnector().increaseReceivedBytes(channelId, length);
        }
      }
    } catch (IOException e) {
      if (loc.bePath()) {
        LoggingHelper.traceThrowable(Severity.PATH, loc, method, e);
      }
      if (connection.getThisElement().getType() == 1) {
        connection.resetForReconnect();
      }
    }
  }

  
  public void stop() {
    runFlag = false;
    if (thread != null) {
      thread.interrupt();
    }
  }

}
