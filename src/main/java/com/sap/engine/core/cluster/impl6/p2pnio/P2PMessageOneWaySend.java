/*
 * Represents an outgoing one-way message that refers to a slice of a caller-supplied body and
 * links into the send and backup queues. The message ID must be set through setMessageID before
 * fillHeader runs, since fillHeader writes it into the header. fillHeader writes the prefix,
 * flags, IDs, optional transaction ID and body length and checksum, then computes the header
 * checksum last so that it covers all of them.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.lib.lang.Convert;

import java.util.zip.Checksum;

/**
 * Outgoing oneway message.
 */
public class P2PMessageOneWaySend extends P2PMessage {

  private final int serviceID;

  private final int messageType;

  private final byte[] body;

  private final int offset;

  private final int length;

  private final String transactionID;

  /**
   * Zero until setMessageID assigns it; not final because it is set after construction.
   */
  private long messageID;

  private BackupQueueItem nextBackupQueueItem;

  private SendQueueItem nextSendQueueItem;

  public P2PMessageOneWaySend(int serviceID, int messageType, byte[] body, int offset, int length, String transactionID) {

	flags = INTERNAL_MESSAGE_TYPE_ONE_WAY;

	this.serviceID = serviceID;
	this.messageType = messageType;
	this.body = body;
	this.offset = offset;
	this.length = length;
	this.transactionID = transactionID; // may be null
  }

  public boolean isLocal() {
	return false;
  }

  public byte[] getBody() {
	return this.body;
  }

  public int getOffset() {
	return this.offset;
  }

  public int getLength() {
	return this.length;
  }

  public void fillHeader(Checksum checksum, byte[] header, int connectionID) {

	// An ID shorter than 32 characters is left out and no flag is set; a longer one is cut to its
	// first 32 characters. The flag must be set before flags is written into byte 3 below, or the
	// receiver would not decode the ID.
	if ((transactionID != null) && (transactionID.length() >= TRANSACTION_ID_LEN)) {
	  setTransactionID();
	  putTransactionID(transactionID, header);
	}

	header[0] = ASJ[0];
	header[1] = ASJ[1];
	header[2] = ASJ[2];
	header[HEADER_OFFSET_FLAGS] = flags;
	Convert.writeLongToByteArr(header, HEADER_OFFSET_MESSAGE_ID, messageID);
	Convert.writeIntToByteArr(header, HEADER_OFFSET_SERVICE_ID, serviceID);
	Convert.writeIntToByteArr(header, HEADER_OFFSET_MESSAGE_TYPE, messageType);

	Convert.writeIntToByteArr(header, HEADER_BODY_LENGTH, length);
	// The shared checksum is reused for the body first; calcCRC resets it before the header
	// checksum is computed.
	int bodyCheckSum = calcBodyCRC(checksum);
	Convert.writeIntToByteArr(header, HEADER_BODY_CHECKSUM, bodyCheckSum);

	// Computed last because it covers bytes 0 to 43, including the body length and body checksum
	// just written.
	int headerCheckSum = calcCRC(checksum, header, 0, MSG_HEADER_SIZE_WITHOUT_CHS);
	Convert.writeIntToByteArr(header, HEADER_HEADER_CHECKSUM, headerCheckSum);
  }

  private int calcBodyCRC(Checksum checksum) {

	// A null or empty body gives a checksum of 0; the receiver skips its body check when the
	// length is 0.
	if (this.body != null && this.length > 0) {
	  checksum.reset();
	  checksum.update(this.body, this.offset, this.length);
	  return (int) checksum.getValue();
	}

	return 0;
  }

  public void setMessageID(long messageID) {
	this.messageID = messageID;
  }

  public long getMessageID() {
	return this.messageID;
  }

  public int getSizeInBytes() {
	// Header plus the body slice length, which is the number of bytes this message occupies on the
	// wire.
	return MSG_HEADER_SIZE + length;
  }

  public void setNextBackupQueueItem(BackupQueueItem nextItem) {
	this.nextBackupQueueItem = nextItem;
  }

  public BackupQueueItem getNextBackupQueueItem() {
	return this.nextBackupQueueItem;
  }

  public void setNextSendQueueItem(SendQueueItem nextItem) {
	this.nextSendQueueItem = nextItem;
  }

  public SendQueueItem getNextSendQueueItem() {
	return this.nextSendQueueItem;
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

	// For example, offset 4 and length 12 with a 10-byte body gives 16 > 10, so this throws before
	// the message is queued.
	if (offset + length > body.length) {
	  throw new IndexOutOfBoundsException("offset [" + offset + "] + length [" + length + "] cannot be greater than body.length [" + body.length + "]");
	}
  }

  public String toString() {

	StringBuilder buffer = new StringBuilder();

	buffer.append(super.toString());
	buffer.append(", serviceID=").append(serviceID).append(", messageID=").append(messageID);
	buffer.append(", messageType=").append(messageType).append(", transactionID=").append(transactionID);
	buffer.append(", length=").append(length).append(", offset=").append(offset).append("]");

	return buffer.toString();
  }
}
