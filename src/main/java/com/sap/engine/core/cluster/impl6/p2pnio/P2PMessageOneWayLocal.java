/*
 * Holds a one-way message addressed to this node itself, so it never goes through header encoding.
 * It only keeps the sender cluster ID, type, body slice and transaction ID for delivery through
 * the order queue. The caller's body array is stored as given, and checkServiceMessage validates
 * that the offset and length fit inside it.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

public class P2PMessageOneWayLocal extends P2PMessage {

  private final int messageType;

  private final byte[] body;

  private final int offset;

  private final int length;

  private final int clusterID;

  private final String transactionID;

  private OrderQueueItem next;

  public P2PMessageOneWayLocal(int clusterID, int messageType, byte[] body, int offset, int length, String transactionID) {

	// Kind 0 (one-way) with no exception or transaction bits set.
	flags = INTERNAL_MESSAGE_TYPE_ONE_WAY;

	this.clusterID = clusterID;
	this.messageType = messageType;
	// Keeps a reference to the caller's array, so changes the caller makes before delivery are
	// visible to the receiver.
	this.body = body;
	this.offset = offset;
	this.length = length;
	this.transactionID = transactionID;
  }

  public boolean isLocal() {
	return true;
  }

  // from MessageObject
  public int getSenderID() {
	return clusterID;
  }

  public int getMessageType() {
	return messageType;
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


  public int getSizeInBytes() {
	// Counts the 48-byte header as well, so size accounting matches that of a message sent over
	// the network.
	return MSG_HEADER_SIZE + length;
  }

  public boolean isTransactionID() {
	// Always true, whatever the flags say, so toString always prints TransactionID even when the
	// stored ID is null.
	return true;
  }

  public String getTransactionID() {
	return transactionID;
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

	// For example, offset 8 and length 10 with a 16-byte body gives 18 > 16, so this throws.
	if (offset + length > body.length) {
	  throw new IndexOutOfBoundsException("offset [" + offset + "] + length [" + length + "] cannot be greater than body.length [" + body.length + "]");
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
	buffer.append(", clusterID=").append(clusterID).append(", messageType=").append(messageType).append(", transactionID=").append(transactionID).append(", length=").append(length).append(", offset=").append(offset).append("]");

	return buffer.toString();
  }
}
