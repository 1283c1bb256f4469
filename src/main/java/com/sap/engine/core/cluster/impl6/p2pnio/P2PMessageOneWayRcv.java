/*
 * Builds an incoming one-way message from a received header whose checksum has already passed. It
 * decodes the message ID, service ID, type and optional transaction ID, and sizes an empty body
 * from the header's body length. The sender ID comes from the connection's remote cluster ID, not
 * from the header. After the body bytes are read into getBody(), checkCRC compares them with the
 * body checksum in the header.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.lib.lang.Convert;

import java.io.IOException;
import java.util.zip.Checksum;

/**
 * Incoming oneway. The message is created from the header; the body is read into it afterwards.
 */
public class P2PMessageOneWayRcv extends P2PMessage {

  private OrderQueueItem next;

  private final byte[] body;

  private final long messageID;

  private final int serviceID;

  private final int messageType;

  private final int senderID;

  private final String transactionID;

  /**
   * tmpBuf is scratch space for decoding the transaction ID; it must hold exactly 32 chars, and
   * the new String copies it, so the buffer can be reused.
   */
  public P2PMessageOneWayRcv(int remoteClusterID, byte[] header, char[] tmpBuf) {

	flags = header[HEADER_OFFSET_FLAGS];

	int length = Convert.byteArrToInt(header, HEADER_BODY_LENGTH);
	messageID = Convert.byteArrToLong(header, HEADER_OFFSET_MESSAGE_ID);
	serviceID = Convert.byteArrToInt(header, HEADER_OFFSET_SERVICE_ID);
	messageType = Convert.byteArrToInt(header, HEADER_OFFSET_MESSAGE_TYPE);
	senderID = remoteClusterID;

	// Reads the flag from the flags byte set just above, so the transaction bytes are decoded only
	// when the sender wrote them.
	if (isTransactionID()) {
	  transactionID = readTransactionID(header, tmpBuf);
	} else {
	  transactionID = null;
	}

	// A negative length would throw here; the factory rejects negative body lengths before calling
	// this constructor.
	this.body = new byte[length];
  }

  public long getMessageID() {
	return messageID;
  }

  public int getServiceID() {
	return serviceID;
  }

  public int getMessageType() {
	return messageType;
  }

  public byte[] getBody() {
	return body;
  }

  public int getOffset() {
	return 0;
  }

  public int getLength() {
	return body.length;
  }

  // from MessageObject
  public int getSenderID() {
	return senderID;
  }

  public int getSizeInBytes() {
	return MSG_HEADER_SIZE + body.length;
  }

  public String getTransactionID() {
	return transactionID;
  }

  public void checkCRC(Checksum checksum, byte[] header) throws IOException {

	// An empty body is not checked, which matches the sender writing 0 as the body checksum when
	// there is nothing to send.
	if (body.length > 0) {

	  int bodyCheckSum = Convert.byteArrToInt(header, HEADER_BODY_CHECKSUM);
	  checksum.reset();
	  checksum.update(body, 0, body.length);

	  // Only the low 32 bits are compared, matching the 4-byte header slot.
	  if ((int) checksum.getValue() != bodyCheckSum) {
		throw new IOException("Corrupted message: " + this + " Calculated bodyCRC = " + checksum.getValue());
	  }
	}
  }

  public void setNextOrderQueueItem(OrderQueueItem nextItem) {
	this.next = nextItem;
  }

  public OrderQueueItem getNextOrderQueueItem() {
	return next;
  }

  public String toString() {

	StringBuilder buffer = new StringBuilder();

	buffer.append(super.toString());
	buffer.append(", senderID=").append(senderID).append(", serviceID=").append(serviceID);
	buffer.append(", messageID=").append(messageID).append(", messageType=").append(messageType);
	buffer.append(", transactionID=").append(transactionID).append(", length=").append(body.length).append(", offset=").append(0).append("]");

	return buffer.toString();
  }
}
