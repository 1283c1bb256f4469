/*
 * Performs the point-to-point handshake on a cluster socket before it carries traffic. Each side
 * writes a fixed-size header (magic text, protocol version, own cluster ID, start time ID, old
 * connection ID, CRC32), then reads and checks the peer's header. The connecting side calls
 * connect(), which also waits for one status byte. The accepting side calls accept() and then
 * answers with acceptAck() or close(state). A TimeoutRunner on a separate thread guards each
 * phase: if transferred() is not called in time, it closes the channel so the blocked I/O fails.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.system.ThreadWrapper;
import com.sap.tc.logging.Location;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketAddress;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SocketChannel;
import java.util.zip.CRC32;

public class HandShaker {

  private static final Location TRACE = Location.getLocation(HandShaker.class.getName(), "kernel.sda",
      "BC-JAS-COR-CLS");

  /**
   * Magic bytes that open every header; a peer whose first bytes differ is rejected in
   * readHandShakeHeader.
   */
  private static byte[] HAND_SHAKE_STR;
  private static final int HAND_SHAKE_SIZE;

  static {
    try {
      HAND_SHAKE_STR = "SAP_Cluster_Manager".getBytes("US-ASCII");
    } catch (UnsupportedEncodingException e) {
      TRACE.traceThrowableT(500, "", e);
    }
    // Magic text plus version int, cluster ID int, start time long, old connection ID int and CRC
    // long: 19 + 4 + 4 + 8 + 4 + 8 = 47 bytes. Both sides read and write exactly this many bytes,
    // so any added field must be counted here.
    HAND_SHAKE_SIZE = HAND_SHAKE_STR.length + 4 + 4 + 8 + 4 + 8;
  }

  // Version of the handshake protocol.
  private static final int PROTOCOL_VERSION = -3;

  private final SocketChannel socketChannel;

  private final ServerFramework serverFramework;

  private final int maxConnectHandshakeTime;

  private final int ownClusterID;

  private final long ownStartTimeID;

  private final SocketAddress remoteAddress;

  /**
   * -1 until the caller sets it; replaced by the value in the peer's header once
   * readHandShakeHeader runs.
   */
  private int remoteClusterID = -1;

  private long remoteStartTimeID;

  /**
   * Sent to the peer in our header, then replaced by the value the peer sends back.
   */
  private int oldConnectionID = -1;

  /**
   * Status byte meaning the accepting side took the connection; connect() reads any other byte as
   * a ConnectionState ordinal, as written by close(ConnectionState).
   */
  private static final byte ACCEPT_ACK = 13;

  /**
   * Names the TimeoutRunner thread and its pushed task, telling accepting and connecting
   * handshakes apart.
   */
  private final String threadName;

  /**
   * A null remoteAddress marks the accepting side. The socket is registered with the framework
   * here, and close() undoes that registration.
   */
  public HandShaker(ServerFramework serverFramework, SocketChannel socketChannel,
      SocketAddress remoteAddress, int ownClusterID, long ownStartTimeID, int oldConnectionID,
      int remoteClusterID) throws IOException {
    super();
    this.socketChannel = socketChannel;
    this.serverFramework = serverFramework;
    this.ownClusterID = ownClusterID;
    this.ownStartTimeID = ownStartTimeID;
    this.oldConnectionID = oldConnectionID;
    this.remoteClusterID = remoteClusterID;
    this.remoteAddress = remoteAddress;
    maxConnectHandshakeTime = serverFramework.getMaxConnectHandshakeTime();
    serverFramework.registerAndInitSocket(socketChannel.socket());
    if (remoteAddress == null) {
      threadName = "Accepting Timeout from [" + socketChannel.socket().getRemoteSocketAddress()
          + "]";
    } else {
      threadName = "Connect Timeout to [" + remoteClusterID + ", " + remoteAddress + "]";
    }
  }

  /**
   * Accepting-side constructor: no remote address, and -1 for the old connection and remote
   * cluster IDs until the peer's header arrives.
   */
  public HandShaker(ServerFramework serverFramework, SocketChannel socketChannel, int ownClusterID,
      long ownStartTimeID) throws IOException {
    this(serverFramework, socketChannel, null, ownClusterID, ownStartTimeID, -1, -1);
  }

  /**
   * Returns normally only when the status byte is ACCEPT_ACK and the channel is still open. A byte
   * equal to ConnectionState.KILLED.ordinal() raises KilledRemoteConnectionException. Other valid
   * ordinals raise a plain IOException naming the state, and out-of-range bytes one carrying the
   * code.
   */
  public void connect() throws IOException {
    if (TRACE.beLogged(100)) {
      TRACE.logT(100, "Connecting from clusterID = " + this.ownClusterID
          + " to clusterID = " + remoteClusterID + " , socketChannel = " + socketChannel
          + ", remoteAddress = " + this.remoteAddress);
    }
    // Started before any I/O, so a stalled connect or read is cut off after
    // maxConnectHandshakeTime ms.
    TimeoutRunner timeoutRunner = new TimeoutRunner(maxConnectHandshakeTime);
    timeoutRunner.start();
    IOException exception = null;
    ByteBuffer buffer = ByteBuffer.allocateDirect(1);
    int read = -2;
    try {
      socketChannel.connect(remoteAddress);
      writeHandShakeHeader();
      readHandShakeHeader();
      // A single read: -1 means the peer closed without answering.
      if ((read = socketChannel.read(buffer)) == -1) {
        throw new EOFException();
      }
      buffer.flip();
      // If the read returned 0 bytes, the flipped buffer is empty and get() throws
      // BufferUnderflowException.
      byte ack = buffer.get();
      if (ack != ACCEPT_ACK) {
        if (ack < 0 || ack >= ConnectionState.values().length) {
          throw new IOException("Invalid accept acknowledge code: " + ack);
        } else if (ack == ConnectionState.KILLED.ordinal()) {
          throw new KilledRemoteConnectionException("Connection refused. Remote connection state: "
              + ConnectionState.values()[ack]);
        } else {
          throw new IOException("Connection refused. Remote connection state: "
              + ConnectionState.values()[ack]);
        }
      }
    } catch (BufferUnderflowException e) {
      exception = new IOException("Unexpected java.nio.BufferUnderflowException read = " + read
          + ", buffer = " + buffer);
      if (TRACE.beLogged(400)) {
        TRACE.traceThrowableT(400, "", e);
        TRACE.traceThrowableT(400, "", exception);
      }
    } catch (ClosedChannelException e) {
      // The connection is closed and the wait is notified by timeout thread.
      TRACE.traceThrowableT(100, "", e);
    } catch (IOException e) {
      // Closing here lets transferred() see a closed channel and rethrow this exception.
      exception = e;
      close();
    }
    // Stops the watchdog and throws if the channel is closed: either the captured error or, if
    // none, a timeout message.
    timeoutRunner.transferred(exception);
    if (TRACE.beLogged(100)) {
      TRACE.logT(100, "Connected from clusterID = " + this.ownClusterID
          + " to clusterID = " + remoteClusterID + " , socketChannel = " + socketChannel
          + ", remoteAddress = " + this.remoteAddress);
    }
  }

  /**
   * Exchanges headers on an already accepted channel; the caller then supplies the status byte
   * connect() waits for, via acceptAck() or close(ConnectionState).
   */
  public void accept() throws IOException {
    if (TRACE.beLogged(100)) {
      TRACE.logT(100, "Accepting to clusterID = " + this.ownClusterID
          + " from clusterID = " + remoteClusterID + " , socketChannel = " + socketChannel
          + ", remoteAddress = " + this.remoteAddress);
    }
    TimeoutRunner timeoutRunner = new TimeoutRunner(maxConnectHandshakeTime);
    timeoutRunner.start();
    IOException exception = null;
    try {
      // Both sides write before reading, so neither waits for the other to speak first.
      writeHandShakeHeader();
      readHandShakeHeader();
    } catch (IOException e) {
      exception = e;
      close();
    }
    timeoutRunner.transferred(exception);
    if (TRACE.beLogged(100)) {
      TRACE.logT(100, "Accepted to clusterID = " + this.ownClusterID + " from clusterID = "
          + remoteClusterID + " , socketChannel = " + socketChannel + ", remoteAddress = "
          + this.remoteAddress);
    }
  }

  /**
   * The CRC covers every byte written before it, taken from the heap buffer's array up to the
   * current position.
   */
  private void writeHandShakeHeader() throws IOException {
    ByteBuffer buffer = ByteBuffer.allocate(HAND_SHAKE_SIZE);
    buffer.put(HAND_SHAKE_STR);
    buffer.putInt(PROTOCOL_VERSION);
    buffer.putInt(ownClusterID);
    buffer.putLong(ownStartTimeID);
    buffer.putInt(oldConnectionID);
    CRC32 crc = new CRC32();
    crc.update(buffer.array(), 0, buffer.position());
    buffer.putLong(crc.getValue());
    buffer.flip();
    // write may send only part of the buffer, so it loops until all bytes are out.
    while (buffer.hasRemaining()) {
      socketChannel.write(buffer);
    }
    if (TRACE.beLogged(100)) {
      TRACE.logT(100, "Header written: " + socketChannel);
    }
  }

  /**
   * Checks magic, version and CRC in that order, throwing IOException on the first mismatch. The
   * peer's fields are stored before the CRC check, so they are overwritten even when that check
   * fails.
   */
  private void readHandShakeHeader() throws IOException {
    ByteBuffer buffer = ByteBuffer.allocate(HAND_SHAKE_SIZE);
    // A read can return fewer bytes than requested; -1 before the buffer is full means the peer
    // closed mid-header.
    while (buffer.hasRemaining()) {
      if (socketChannel.read(buffer) == -1) {
        throw new EOFException();
      }
    }
    buffer.flip();
    for (byte c : HAND_SHAKE_STR) {
      if (buffer.get() != c) {
        IOException e = new IOException("Unknown Connection Client: [\n"
            + HexPrinter.toString(buffer.array(), 0, buffer.limit()) + "]");
        if (TRACE.beLogged(400)) {
          TRACE.traceThrowableT(400, "", e);
        }
        throw e;
      }
    }
    int protocolVersion = buffer.getInt();
    if (protocolVersion != PROTOCOL_VERSION) {
      IOException e = new IOException(new StringBuilder().append("Unsupported protocol version: ")
      		.append('[').append(protocolVersion).append(']')
      		.append(" Required: ").append('[').append(PROTOCOL_VERSION).append(']')
      		.toString());
      if (TRACE.beLogged(400)) {
        TRACE.traceThrowableT(400, "", e);
      }
      throw e;
    }
    remoteClusterID = buffer.getInt();
    remoteStartTimeID = buffer.getLong();
    oldConnectionID = buffer.getInt();
    // Recomputes the CRC over every byte except the trailing 8-byte value, matching what the
    // writer covered.
    CRC32 crc = new CRC32();
    crc.update(buffer.array(), 0, buffer.position());
    long currentCRC = crc.getValue();
    long controlCRC = buffer.getLong();
    if (currentCRC != controlCRC) {
      IOException e = new IOException("Hand shake invalid CRC: [" + currentCRC + ']'
          + " Required: [" + controlCRC + "] Buffer: [\n"
          + HexPrinter.toString(buffer.array(), 0, buffer.limit()) + "]");
      if (TRACE.beLogged(400)) {
        TRACE.traceThrowableT(400, "", e);
      }
      throw e;
    }
    if (TRACE.beLogged(100)) {
      TRACE.logT(100, "Header read: " + socketChannel);
    }
  }

  public int getRemoteClusterID() {
    return remoteClusterID;
  }

  public long getRemoteStartTimeID() {
    return remoteStartTimeID;
  }

  /**
   * Close errors are only traced; the socket is then unregistered from the framework.
   */
  public void close() {
    try {
      socketChannel.close();
    } catch (IOException e) {
      TRACE.traceThrowableT(100, "", e);
    }
    serverFramework.unregisterSocket(socketChannel.socket());
  }

  /**
   * Sends the refusal reason as one byte, the state's ordinal, which connect() on the peer turns
   * into an exception, then closes; write failures are only traced.
   */
  public void close(ConnectionState state) {
    try {
      if (socketChannel.isOpen()) {
        ByteBuffer buff = ByteBuffer.allocateDirect(1);
        buff.put((byte) state.ordinal());
        buff.flip();
        socketChannel.write(buff);
      }
    } catch (IOException e) {
      TRACE.traceThrowableT(100, "", e);
    }
    close();
  }

  /**
   * A ClosedChannelException leaves exception null, so transferred() reports the closed channel as
   * a handshake timeout.
   */
  public void acceptAck() throws IOException {
    if (TRACE.beLogged(100)) {
      TRACE.logT(100, "Accepting Act to clusterID = " + this.ownClusterID
          + " from clusterID = " + remoteClusterID + " , socketChannel = " + socketChannel
          + ", remoteAddress = " + this.remoteAddress);
    }
    TimeoutRunner timeoutRunner = new TimeoutRunner(maxConnectHandshakeTime);
    timeoutRunner.start();
    IOException exception = null;
    try {
      ByteBuffer buff = ByteBuffer.allocateDirect(1);
      buff.put(ACCEPT_ACK);
      buff.flip();
      socketChannel.write(buff);
    } catch (ClosedChannelException e) {
      // The connection is closed and the wait is notified by timeout thread.
      TRACE.traceThrowableT(100, "", e);
    } catch (IOException e) {
      exception = e;
      close();
    }
    timeoutRunner.transferred(exception);
    if (TRACE.beLogged(100)) {
      TRACE.logT(100, "Accepted Act to clusterID = " + this.ownClusterID
          + " from clusterID = " + remoteClusterID + " , socketChannel = " + socketChannel
          + ", remoteAddress = " + this.remoteAddress);
    }
  }

  public SocketChannel getChannel() {
    return socketChannel;
  }

  public int getOldConnectionID() {
    return oldConnectionID;
  }

  /**
   * Watchdog for one handshake phase. run() and transferred() share this object's monitor; if
   * transferred() runs first, run() returns without waiting or closing.
   */
  private class TimeoutRunner implements Runnable {

    private boolean isTransferred = false;

    // Timeout in milliseconds
    private long timeout;

    private TimeoutRunner(long timeout) {
      super();
      this.timeout = timeout;
    }

    private void start() {
      serverFramework.startShortLivingThread(this, threadName);
    }

    public synchronized void run() {
      ThreadWrapper.pushTask(threadName, 3);
      if (!isTransferred) {
        try {
          // Returns early when transferred() calls notify(); a timeout of 0 makes Object.wait wait
          // with no limit.
          wait(timeout);
        } catch (InterruptedException e) {
          TRACE.traceThrowableT(100,
              "Somebody interrupted us. The server may be is shutting down.", e);
        }
        // Still not transferred after a timeout or interrupt: closing the channel makes the
        // blocked channel call in the handshake thread fail.
        if (!isTransferred) {
          close();
        }
      }
    }

    /**
     * An open channel means the phase succeeded and the method returns quietly.
     */
    private synchronized void transferred(IOException exception) throws IOException {
      isTransferred = true;
      notify();
      if (!socketChannel.isOpen()) {
        if (exception != null) {
          throw exception;
        } else {
          throw new IOException(
              "Connection closed because handshake timeout. p2p.connect.handshake.timeout = "
                  + maxConnectHandshakeTime);
        }
      }
    }

  }

  /**
   * Lets callers of connect() tell a peer that answered with ConnectionState.KILLED apart from
   * other refusals.
   */
  public static class KilledRemoteConnectionException extends IOException {

    public KilledRemoteConnectionException(String message) {
      super(message);
    }

  }
}
