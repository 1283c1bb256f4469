/*
 * Holds one received or locally built message: header fields come from MSMessageHeader, and the
 * body is a byte array plus an offset and a length. readHeader() must run before readAddHeader(),
 * readBody() or the fragment readers, because they use the lengths it fills in. Fragmented
 * messages are assembled into the body of the first fragment's object. The next link lets the
 * object be chained in NextItem lists. A one-way message can hold its MSSenderQueue so that the
 * queue's open count is decremented once.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.lib.util.base.NextItem;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;

public class MSMessageObjectImpl extends MSMessageHeader implements MessageObject, NextItem {

  private static final Location location = Location.getLocation(MSMessageObjectImpl.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");

  /**
   * Scratch space shared by all instances and used only by readAddHeader() to skip bytes; its
   * contents are never read.
   */
  private static byte[] readBuf = new byte[32000];

  private byte[]    msgBody;           // the body of the message
  protected int msgLength     = 0; // the size of the body of the message
  /**
   * getBody() returns the whole array, and only the bytes from msgOffset to msgOffset + msgLength
   * belong to the message.
   */
  protected int     msgOffset     = 0; //offset indicates starting position in body array
  protected boolean isOccupied    = false;

  private transient MSRawConnection msConnection;

  private int[] lockSenderQueue = new int[0]; // this is used as a sync object, not a variable
  private transient MSSenderQueue senderQueue; // MSSenderQueue for FIFO synchronization of unicast one-way messages

  public MSMessageObjectImpl(MSRawConnection connection) {
    super(connection);
    msConnection = connection;
  }

  // Initializes a local message from the given header and body.
  // The sent timestamp of the header is set to now; for flag 3 the processing
  // time since reading is stored in groupId.
  public void initLocalMessage(MSMessageHeader msHeader, byte[] msgBody, int msgOffset, int msgLength) {
    // The source header is changed: its sent timestamp becomes now, and for flag 3 groupId gets
    // the microseconds since its read time. The cast keeps only the low 32 bits, so deltas above
    // Integer.MAX_VALUE microseconds, about 35.8 minutes, wrap around.
    msHeader.statSentTS = SystemTime.currentTimeStamp();

    if (msHeader.msFlag.getByte() == 3) {
      long statProcTime = SystemTime.calculateTimeStampDeltaInMicros(msHeader.statReadTS, msHeader.statSentTS);
      msHeader.groupId.setInt((int) statProcTime);
    }

    this.statInitTS = msHeader.statSentTS;
    this.statReadTS = msHeader.statSentTS;
    // Copies this.buf.length bytes, so msHeader.buf must be at least that long or arraycopy
    // throws.
    System.arraycopy(msHeader.buf, 0, this.buf, 0, this.buf.length);

    this.isExtendedHeader = msHeader.isExtendedHeader;

    super.Deseralize();

    // The body array is kept by reference, so later writes to it by the caller show up in this
    // message.
    this.msgBody   = msgBody;
    this.msgOffset = msgOffset;
    this.msgLength = msgLength;
  }//END METHOD


  // method for clearing a message object
  public void clear() {
    // Only the sizes, the received count and the header kind are reset; msgBody, the sender queue
    // and the next link stay as they are, and clearItem() resets the link.
    msgLength       = 0; // message length
    msgOffset       = 0; // message offset, starting position in body array
    super.receivedLength = 0;
    this.isExtendedHeader = false;
  }


  public byte[] getBody() {
    return msgBody;
  }

  public int getMessageType() {
    return messageType.getInt();
  }

  public int getOffset() {
    return msgOffset;
  }

  public int getLength() {
    return msgLength;
  }

  public boolean isRequest() {
    return (msFlag.getByte() == 2);
  }

  boolean isOneWay() {
    return (msFlag.getByte() == 1);
  }

  boolean isReply() {
    return (msFlag.getByte() == 3);
  }

  boolean isMS() {
    // An extended header marks a P2P message; MSListenerQueueAsync reads the sender id from the
    // header only in that case.
    return !isExtendedHeader;
  }

  void setSenderQueue(MSSenderQueue senderQueue) {
    synchronized (lockSenderQueue) {
      this.senderQueue = senderQueue;
    }
  }

  void decrementCounterSenderQueue() {
    // Decrements at most once per attached queue, because the queue is detached right afterwards;
    // a second call finds null and only writes an info trace.
    synchronized (lockSenderQueue) {
      if (senderQueue != null) {
        senderQueue.decrementOpenOneWays();
        releaseSenderQueue();
      } else if (location.beInfo()) {
        location.infoT("decrementCounterSenderQueue()", "SenderQueue is null. Cannot decrement counter for one-ways");
      }
    }
  }

  private void releaseSenderQueue() {
    synchronized (lockSenderQueue) {
      this.senderQueue = null;
    }
  }

  public boolean isLazy() {
    return false;
  }


  public int readHeader(InputStream is) throws IOException {
    return super.read(is);
  }

  public void readAddHeader(InputStream is) throws IOException {
    // Skips broadcastHeaderLength bytes in chunks of at most 32000, so 70000 bytes take at least
    // three reads; nothing is kept, and a zero or negative length reads nothing.
    if (broadcastHeaderLength.getInt() > 0) {
      int length = broadcastHeaderLength.getInt();

      while (length > 0) {
        if (location.beInfo()) {
          location.infoT("readAddHeader()", "reading ...");
        }

        int read = is.read(readBuf, 0, Math.min(length, readBuf.length));
        if (read == -1) {
          throw new IOException("Error reading additional header of message. EOF has been reached.");
        }

        length -= read;
      }//END WHILE (length > 0)
    }
  }

  public void readBody(InputStream is, int bodyLength) throws IOException {
    if (bodyLength < 0) {
      throw new IOException("Error reading body of message. Invalid body length [" + bodyLength + "].");
    }
    // The body is allocated at exactly bodyLength and filled from index 0, which relies on
    // msgOffset being 0, as clear() leaves it. The loop repeats because read may return fewer
    // bytes than asked, and a length of 0 reads nothing.
    msgBody     = new byte[bodyLength];
    msgLength = bodyLength;

    int length = bodyLength;
    int offset = 0;

    while (length > 0) {
      if (location.beInfo()) {
        location.infoT("readBody()", "reading ...");
      }

      int read = is.read(msgBody, offset, length);
      if (read == -1) {
        throw new IOException("Error reading body of message. EOF has been reached.");
      }

      length -= read;
      offset += read;
    }//END WHILE (length > 0)
  }


  public void readFragmentedBody(InputStream is, MSMessageObjectImpl msgFirst) throws IOException {
    // Called on the object that read the current fragment's header, whose currentOffset and
    // currentLength place the data into msgFirst's body. That body is allocated at totalLength
    // while nothing has been received yet.
    if (msgFirst.receivedLength == 0) {
      if (msgFirst.totalLength.getInt() < 0) {
        throw new IOException("Error reading fragmented body of message. Invalid total length [" + msgFirst.totalLength.getInt() + "].");
      }
      msgFirst.msgBody   = new byte[msgFirst.totalLength.getInt()];
      msgFirst.msgLength = msgFirst.totalLength.getInt();
    }

    int length = super.currentLength.getInt();
    int offset = super.currentOffset.getInt();

    // Written as offset > size - length so that offset + length cannot overflow int. Example: size
    // 100, offset 60 and length 50 give 60 > 50 and are rejected, while offset 50 fits exactly.
    if (msgFirst.msgBody == null || offset < 0 || length < 0 || offset > msgFirst.msgBody.length - length) {
      throw new IOException("Error reading fragmented body of message. Fragment [offset=" + offset + ", length=" + length + "] does not fit into the message body.");
    }

    while (length > 0) {
      if (location.beInfo()) {
        location.infoT("readFragmentedBody()", "reading ...");
      }

      int read = is.read(msgFirst.msgBody, offset, length);
      if (read == -1) {
        throw new IOException("Error reading fragmented body of message. EOF has been reached.");
      }

      length -= read;
      offset += read;
    }//END WHILE (length > 0)

    // Adds only this fragment; nothing here checks whether the total has reached totalLength.
    msgFirst.receivedLength += super.currentLength.getInt();
  }

  // reads and discards the current fragment together with its additional header
  public void readGarbage(InputStream is) throws IOException {
    // A fresh buffer on each call; the fragment and its additional header are read in one pass and
    // dropped.
    byte[] garbage = new byte[32000];
    int length = super.currentLength.getInt();
    
    if (broadcastHeaderLength.getInt() > 0) {
      length += broadcastHeaderLength.getInt();
    }
    
    int read;

    while (length > 0) {
      if (location.beInfo()) {
        location.infoT("readGarbage()", "reading ...");
      }

      read = is.read(garbage, 0, Math.min(length, garbage.length));
      if (read == -1) {
        throw new IOException("Error reading garbage body of message. EOF has been reached.");
      }

      length -= read;
    }//END WHILE (length > 0)
  }


  public boolean isRemoteException() {
    return this.msErrno.getByte() == -124;
  }

  public void setRemoteException(boolean flag) {
    // Passing false leaves msErrno unchanged, so this method cannot clear the -124 marker.
    if (flag) {
      this.msErrno.setByte((byte) -124);
    }
  }

  /**
   * Link used by NextItem lists; only setNext() and clearItem() change it.
   */
  protected NextItem next = null;

  public NextItem getNext() {
    return next;
  }


  public void setNext(NextItem o) {
    this.next = o;
  }

  @Override
  public Object clone() {
    try {
      // Returns null instead of throwing if the superclass refuses to clone.
      return super.clone();
    } catch (CloneNotSupportedException cnse) {
      return null;
    }
  }

  public void clearItem() {
    next = null;
  }


}//END CLASS
