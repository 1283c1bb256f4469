package com.sap.engine.core.manipulator;

import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.frame.cluster.session.Data;

/**
 * The part of a client connection that the server nodes talk to: its id, the id of the server node
 * that serves it, the session processor's private data, and the queue of the replies that came
 * from the server nodes and wait to be written to the client.
 * <p>
 * The reply queue is a chain that starts at the empty entry <code>first</code>; the cluster's
 * message listener appends with {@link #putApplicationData} and the session processor takes the
 * entries in order with {@link #getReplyData()}. Both lock <code>first</code>, which the reply
 * workers also lock to see whether the queue is empty (<code>first.next == null</code>).
 */
public abstract class ConnectionImpl implements Connection {

  /**
   * The id the manipulator registered the connection under.
   */
  public int ID;

  /**
   * The id of the server node that serves the connection; -1 before one is chosen.
   */
  public int server_ID = -1;

  /**
   * The head of the reply queue; it carries no data itself.
   */
  public final ReplyData first = new ReplyData();

  private Object privateData = null;

  /**
   * Whether the reply last taken with getReplyData is a part of a long data transfer.
   */
  private boolean longData = false;

  public int getConnectionId() {
    return ID;
  }

  public int getDestinationId() {
    return server_ID;
  }

  public void setDestinationId(int destinationId) {
    server_ID = destinationId;
  }

  public Object getPrivateData() {
    return privateData;
  }

  public void setPrivateData(Object privateData) {
    this.privateData = privateData;
  }

  /**
   * Appends a reply to the queue. The bytes are copied, since the cluster may reuse its buffer once
   * the message is processed.
   *
   * @param data the buffer of the message
   * @param isLongData whether the reply is a part of a long data transfer
   * @param flag the flag the server node sent with the reply
   * @param clusterId the server node that sent it
   * @param offset the start of the reply in the buffer
   * @param length the length of the reply
   */
  public void putApplicationData(byte[] data, boolean isLongData, byte flag, int clusterId, int offset, int length) {
    ReplyData entry = new ReplyData();
    entry.bytes = new byte[length];
    System.arraycopy(data, offset, entry.bytes, 0, length);
    entry.length = length;
    entry.flag = flag;
    entry.longData = isLongData;
    entry.clusterId = clusterId;
    synchronized (first) {
      first.last.next = entry;
      first.last = entry;
    }
  }

  /**
   * Takes the oldest reply off the queue.
   *
   * @return the reply, or null when the queue is empty
   */
  public Data getReplyData() {
    synchronized (first) {
      ReplyData entry = first.next;
      if (entry == null) {
        return null;
      }
      first.next = entry.next;
      if (first.last == entry) {
        first.last = first;
      }
      entry.next = null;
      longData = entry.longData;
      return entry;
    }
  }

  /**
   * Whether the reply being written (the one last taken with getReplyData) is a part of a long
   * data transfer, which the client connection then sends in parts with callbacks.
   */
  public boolean isLongData() {
    return longData;
  }

  /**
   * One reply in the queue.
   */
  public static class ReplyData implements Data {

    public ReplyData next = null;
    ReplyData last = this;
    byte[] bytes = null;
    int offset = 0;
    int length = 0;
    byte flag = 0;
    boolean longData = false;
    int clusterId = -1;

    /**
     * Empties the queue that starts at this entry.
     */
    public void init() {
      synchronized (this) {
        next = null;
        last = this;
      }
    }

    public byte[] getBytes() {
      return bytes;
    }

    public int getOffset() {
      return offset;
    }

    public int getLength() {
      return length;
    }

    public byte getFlag() {
      return flag;
    }

    public boolean isLongData() {
      return longData;
    }

    public void addBytes(byte[] add) {
      byte[] joined = new byte[length + add.length];
      System.arraycopy(bytes, offset, joined, 0, length);
      System.arraycopy(add, 0, joined, length, add.length);
      bytes = joined;
      offset = 0;
      length = joined.length;
    }
  }
}
