/*
 * Represents a request bound for another node. It writes its own 48-byte wire header with
 * checksums and can be linked into the backup and send queues at the same time through two
 * separate next pointers. The sending thread blocks in waitForAnswer until a reply arrives through
 * setResponse, kill marks the destination as lost, or the counted timeout runs out; each outcome
 * becomes either a MessageAnswer or a distinct exception. A reply flagged as a remote exception
 * has its body deserialized into the ClusterException raised on the other node.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.DestinationLostException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.NoListenerOnDestinationException;
import com.sap.engine.frame.cluster.message.RemoteClusterException;
import com.sap.engine.frame.cluster.message.ResponseTimedOutException;
import com.sap.engine.lib.lang.Convert;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.zip.Checksum;

public class P2PMessageRequestSend extends P2PMessage {

  private final int serviceID;
  private final int messageType;
  private final byte[] body;
  private final int offset;
  private final int length;
  private final String transactionID;

  /**
   * Written into header bytes 4 to 11, so it must be assigned through setMessageID before
   * fillHeader; otherwise 0 is sent.
   */
  private long messageID;
  /**
   * Intrusive link fields: the backup list and the send list each follow their own pointer, so
   * membership in one does not disturb the other.
   */
  private BackupQueueItem nextBackupQueueItem;
  private SendQueueItem nextSendQueueItem;
  private P2PMessage response;
  /**
   * Set by kill; it ends the wait without a response and selects DestinationLostException.
   */
  private boolean isKilled;

  public P2PMessageRequestSend(int serviceID, int messageType, byte[] body, int offset, int length, String transactionID) {
    this.flags = 1;
    this.serviceID = serviceID;
    this.messageType = messageType;
    this.body = body;
    this.offset = offset;
    this.length = length;
    this.transactionID = transactionID;
  }

  public boolean isLocal() {
    return false;
  }

  public byte[] getBody() {
    return body;
  }

  public int getOffset() {
    return offset;
  }

  public int getLength() {
    return length;
  }

  /**
   * Header layout: bytes 0 to 2 hold the ASJ marker, 3 the flags, 4 to 11 messageID, 12 to 15
   * serviceID, 16 to 19 messageType, 36 to 39 body length, 40 to 43 body CRC and 44 to 47 header
   * CRC. That makes the 48 bytes counted by getSizeInBytes.
   */
  public void fillHeader(Checksum calculator, byte[] header, int connectionID) {
    // Transaction handling runs before flags is copied into byte 3, so any flag change made by
    // setTransactionID reaches the header; a null ID or one shorter than 32 characters is not
    // sent.
    if (transactionID != null && transactionID.length() >= 32) {
      setTransactionID();
      putTransactionID(transactionID, header);
    }
    
    header[0] = ASJ[0];
    header[1] = ASJ[1];
    header[2] = ASJ[2];

    header[3] = flags;
    Convert.writeLongToByteArr(header, 4, messageID);
    Convert.writeIntToByteArr(header, 12, serviceID);
    Convert.writeIntToByteArr(header, 16, messageType);

    Convert.writeIntToByteArr(header, 36, length);

    int bodyCheckSum = calcBodyCRC(calculator);
    Convert.writeIntToByteArr(header, 40, bodyCheckSum);
    // Computed last so that it covers bytes 0 to 43 after every other field, including the body
    // CRC, is in place.
    int headerCheckSum = calcCRC(calculator, header, 0, 44);
    Convert.writeIntToByteArr(header, 44, headerCheckSum);
  }

  /**
   * A null or empty body yields 0, and the receiver skips the check for an empty body; otherwise
   * the checksum value is cut to its low 32 bits.
   */
  private int calcBodyCRC(Checksum calculator) {
    if (body != null && length > 0) {
      calculator.reset();
      calculator.update(body, offset, length);
      return (int)calculator.getValue();
    }
    return 0;
  }

  public void setMessageID(long msgID) {
    this.messageID = msgID;
  }

  public long getMessageID() {
    return messageID;
  }

  /**
   * Counts 48 header bytes plus the body, so a 100-byte body counts as 148.
   */
  public int getSizeInBytes() {
    return 48 + length;
  }

  public void setNextBackupQueueItem(BackupQueueItem nextItem) {
    this.nextBackupQueueItem = nextItem;
  }

  public BackupQueueItem getNextBackupQueueItem() {
    return nextBackupQueueItem;
  }

  public void setNextSendQueueItem(SendQueueItem nextItem) {
    this.nextSendQueueItem = nextItem;
  }

  public SendQueueItem getNextSendQueueItem() {
    return nextSendQueueItem;
  }

  public void checkServiceMessage() {
    if (body == null) {
      throw new NullPointerException("body cannot be null");
    }
    if (offset < 0) {
      throw new IndexOutOfBoundsException("offset [" + offset + "] cannot be negative");
    }
    if (length < 0) {
      throw new IndexOutOfBoundsException("length [" + length + "] cannot be negative");
    }
    if (offset + length > body.length) {
      throw new IndexOutOfBoundsException("offset [" + offset + "] + length [" + length + "] cannot be greater than body.length [" + body.length + "]");
    }
  }

  public MessageAnswer waitForAnswer(int receiverID, long timeout) throws ClusterException {
    synchronized (this) {

      try {
        // With timeout 0, only a response or kill ends the wait.
        if (timeout == 0) {
          while (response == null && !isKilled) {
            this.wait();
          }
        } else {
          // Counted in 300 ms steps, as for local requests: timeout 1000 allows four waits, about
          // 1200 ms at most.
          long elapsedTime = 0;
          while (response == null && !isKilled && timeout > elapsedTime) {
            this.wait(300);
            elapsedTime = elapsedTime + 300;
          }
        }
      } catch (InterruptedException e) {
        TRACE.traceThrowableT(100, "", e);
        throw new ClusterException("Thread Interrupted.", e);
      }
    }

    if (TRACE.beLogged(200)) {
      if (response != null) {
        TRACE.logT(200, "returning answer: " + this + " Body: " + HexPrinter.toString(response.getBody(), response.getOffset(), response.getLength()));
      } else {
        TRACE.logT(200, "returning answer: " + this);
      }
    }

    if (response != null) {
      if (response.isRemoteException()) {
        RuntimeException remoteExceptoin;
        try {
          // The reply body holds a serialized ClusterException; any read or cast failure becomes a
          // RemoteClusterException wrapping that failure.
          ByteArrayInputStream bin = new ByteArrayInputStream(response.getBody(), response.getOffset(), response.getLength());
          ObjectInputStream oin = new ObjectInputStream(bin);
          remoteExceptoin = (ClusterException)oin.readObject();

          // A NoListenerOnDestinationException is rebuilt through its copy constructor before
          // being wrapped.
          if (remoteExceptoin instanceof NoListenerOnDestinationException) {
            remoteExceptoin = new NoListenerOnDestinationException((NoListenerOnDestinationException)remoteExceptoin);
          }
        } catch (Exception e) {
          throw new RemoteClusterException(e);
        }

        throw new RemoteClusterException("Remote exception", remoteExceptoin);
      }

      return new MessageAnswer(response.getBody(), response.getOffset(), response.getLength());
    } else {
      // When both apply, kill wins over timeout because isKilled is checked first.
      if (isKilled) {
        throw new DestinationLostException(receiverID);
      } else {
        throw new ResponseTimedOutException(receiverID, timeout);
      }
    }
  }

  public synchronized void setResponse(P2PMessage response) {
    this.response = response;
    this.notify();
  }

  /**
   * Marks the destination as lost and wakes one waiter, which then throws DestinationLostException
   * unless a response was set first.
   */
  public synchronized void kill() {
    isKilled = true;
    this.notify();
  }

  public String toString() {
    StringBuilder buffer = new StringBuilder();
    buffer.append(super.toString());
    buffer.append(", messageID=").append(messageID).
      append(", serviceID=").append(serviceID).
      append(", messageType=").append(messageType).
      append(", transactionID=").append(transactionID).
      append(", length=").append(length).
      append(", offset=").append(offset).
      append(", isKilled=").append(isKilled).
      append("]");
    if (response != null) {
      buffer.append(" Response: ").append(response);
    }

    return buffer.toString();
  }

}
