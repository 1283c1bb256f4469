/*
 * Builds the reply to a request received from another node and writes it with the same 48-byte
 * header layout as requests, but puts the answered request's ID in bytes 20 to 27. Like outgoing
 * requests, it has separate links for the backup and send queues. Its own messageID must be
 * assigned through setMessageID before fillHeader.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.lib.lang.Convert;

import java.util.zip.Checksum;

public class P2PMessageResponseSend extends P2PMessage {

  private final long requestID;
  private final byte[] body;
  private final int offset;
  private final int length;

  private long messageID;
  private BackupQueueItem nextBackupQueueItem;
  private SendQueueItem nextSendQueueItem;

  public P2PMessageResponseSend(P2PMessageRequestRcv request, byte[] body, int offset, int length) {
    this.flags = 2;
    // The request's ID lets the other node match this reply to its waiting P2PMessageRequestSend.
    // The remote-exception flag is copied so that node deserializes the body as an exception.
    this.requestID = request.getMessageID();
    if (request.isRemoteException()) {
      setRemoteException(true);
    }
    this.body = body;
    this.offset = offset;
    this.length = length;
  }

  /**
   * Writes the marker, flags, message ID, request ID and body length, then the body CRC at 40, and
   * last the header CRC over bytes 0 to 43, which must come after the rest to cover it.
   */
  public void fillHeader(Checksum calculator, byte[] header, int connectionID) {
    header[0] = ASJ[0];
    header[1] = ASJ[1];
    header[2] = ASJ[2];

    header[3] = flags;
    Convert.writeLongToByteArr(header, 4, messageID);
    Convert.writeLongToByteArr(header, 20, requestID);

    Convert.writeIntToByteArr(header, 36, length);

    int bodyCheckSum = calcBodyCRC(calculator);
    Convert.writeIntToByteArr(header, 40, bodyCheckSum);
    int headerCheckSum = calcCRC(calculator, header, 0, 44);
    Convert.writeIntToByteArr(header, 44, headerCheckSum);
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
   * Returns 0 for a null or empty body; the receiver does not check an empty body.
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
   * Counts the header plus the body, so a 20-byte reply counts as 68 bytes.
   */
  public int getSizeInBytes() {
    return 48 + length;
  }

  /**
   * Rejects any slice that cannot be read, for example offset 8 with length 8 on a 12-byte array,
   * since 16 exceeds 12.
   */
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

  public String toString() {
    StringBuilder buffer = new StringBuilder();
    buffer.append(super.toString());
    buffer.append(", messageID=").append(messageID).
      append(", requestID=").append(requestID).
      append(", length=").append(length).
      append(", offset=").append(offset).
      append("]");
    return buffer.toString();
  }

}
