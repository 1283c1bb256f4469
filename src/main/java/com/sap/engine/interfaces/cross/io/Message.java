package com.sap.engine.interfaces.cross.io;

import java.nio.ByteBuffer;

/**
 * A message that travels over a connection of the connection manager: its data in a buffer that
 * starts at position 0 and ends at the limit, its id (requests and their replies share one), its
 * type and the connection it belongs to.
 */
public abstract class Message {

  /**
   * A request: the sender waits for its reply.
   */
  public static final int REQUEST = 0;

  /**
   * The reply to a request.
   */
  public static final int REPLY = 1;

  /**
   * A message that gets no reply.
   */
  public static final int INFORM = 2;

  /**
   * The connection the message came over or goes out on.
   */
  protected Connection connection;

  /**
   * The id of the message; a reply has the id of its request.
   */
  protected long id;

  /**
   * The length of the data of a message that is read, taken from its header.
   */
  protected int length;

  /**
   * REQUEST, REPLY or INFORM.
   */
  protected int type = INFORM;

  /**
   * The cluster id of the server process on the other side, for messages between the server
   * processes of a cluster.
   */
  protected int remoteServerId = -1;

  private ByteBuffer buffer;

  public Message(Connection connection) {
    this.connection = connection;
  }

  public long getId() {
    return id;
  }

  final void setId(long id) {
    this.id = id;
  }

  public int getType() {
    return type;
  }

  /**
   * The protocol of the message's connection.
   */
  public int getProtocol() {
    return connection.getProtocol();
  }

  public int getRemoteServerId() {
    return remoteServerId;
  }

  public ByteBuffer getBuffer() {
    return buffer;
  }

  public void setBuffer(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  /**
   * The number of bytes of data in the buffer (its limit).
   */
  public int getDataLength() {
    return (buffer == null) ? 0 : buffer.limit();
  }

  /**
   * Takes the buffer from the message, so that it can be used again; the message has none
   * afterwards.
   */
  public ByteBuffer empty() {
    ByteBuffer result = buffer;
    buffer = null;
    return result;
  }

  /**
   * Tries to stop the handling of the message.
   *
   * @return true if it was stopped
   */
  public boolean cancel() {
    return false;
  }

  /**
   * The bytes as lines of 16: offset, the bytes in hex, and the printable ones as characters.
   */
  public static String dataToString(byte[] data, int offset, int length) {
    StringBuilder result = new StringBuilder();
    for (int line = 0; line < length; line += 16) {
      int count = Math.min(16, length - line);
      String position = Integer.toHexString(line);
      for (int i = position.length(); i < 8; i++) {
        result.append('0');
      }
      result.append(position).append("  ");
      for (int i = 0; i < 16; i++) {
        if (i < count) {
          int b = data[offset + line + i] & 0xFF;
          result.append(Character.forDigit(b >> 4, 16)).append(Character.forDigit(b & 0xF, 16)).append(' ');
        } else {
          result.append("   ");
        }
      }
      result.append(' ');
      for (int i = 0; i < count; i++) {
        int b = data[offset + line + i] & 0xFF;
        result.append((b >= 0x20 && b < 0x7F) ? (char) b : '.');
      }
      result.append("\r\n");
    }
    return result.toString();
  }

}
