/*
 * Represents a control command (ack, shutdown, auto-close request or ack) that carries only an ack
 * ID and connection ID in the first 16 header bytes and has no body. One constructor builds it to
 * send, with connection ID -1; the other decodes it from a received header. A sender can block in
 * waitForNotification until another thread calls kill, or until the timeout runs out.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.lib.lang.Convert;

import java.util.zip.Checksum;

/**
 * The current message is a command; its ack ID and connection ID are read only.
 */
public class P2PMessageCommand extends P2PMessage {

  private final long ackID;

  private final int connectionID;

  private BackupQueueItem nextBackupQueueItem;

  private SendQueueItem nextSendQueueItem;

  private boolean isKilled = false;


  public P2PMessageCommand(byte command, long ackID) {
	// The command code becomes the whole flags byte; since codes 4 to 7 have bit 4 set, isCommand
	// holds.
	this.flags = command;
	this.ackID = ackID;
	this.connectionID = -1;
  }

  public P2PMessageCommand(byte[] header) {
	this.flags = header[HEADER_OFFSET_FLAGS];
	this.ackID = Convert.byteArrToLong(header, HEADER_OFFSET_ACKNOWLEDGE_ID);
	this.connectionID = Convert.byteArrToInt(header, HEADER_OFFSET_CONNECTION_ID);
  }

  public void fillHeader(Checksum checksum, byte[] header, int connectionID) {

	header[0] = ASJ[0];
	header[1] = ASJ[1];
	header[2] = ASJ[2];
	header[HEADER_OFFSET_FLAGS] = flags;

	Convert.writeLongToByteArr(header, HEADER_OFFSET_ACKNOWLEDGE_ID, this.ackID);
	// Writes the connection ID passed in, not the field. Bytes 16 to 43 are not written here;
	// whatever the header buffer already holds there is still covered by the header checksum.
	Convert.writeIntToByteArr(header, HEADER_OFFSET_CONNECTION_ID, connectionID);

	int headerCheckSum = calcCRC(checksum, header, 0, MSG_HEADER_SIZE_WITHOUT_CHS);
	Convert.writeIntToByteArr(header, HEADER_HEADER_CHECKSUM, headerCheckSum);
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

  /**
   * Should never be used
   */
  public void setMessageID(long messageID) {
	// commands have no message ID of their own
  }

  /**
   * Returns the ackID of the command.
   */
  public long getMessageID() {
	// Queues that order items by message ID therefore see the ack ID for commands.
	return this.ackID;
  }

  public int getConnectionID() {
	return this.connectionID;
  }

  public synchronized void waitForNotification(long timeout) {

	long elpasedTime = 0;
	// Elapsed time counts full 300 ms slices, not measured time, so an early wake still counts
	// 300. For example, a timeout of 1000 allows slices starting at 0, 300, 600 and 900, about
	// 1200 ms in all. A timeout of 0 or less returns at once.
	while (!this.isKilled && timeout > elpasedTime) {
	  try {
		wait(WAIT_TIME);
		elpasedTime += WAIT_TIME;
	  } catch (InterruptedException e) {
		TRACE.traceThrowableT(100, "", e);
		// Restores the interrupt status so callers up the stack still see the interrupt, then
		// gives up waiting.
		Thread.currentThread().interrupt();
		return;
	  }
	}
  }

  public synchronized void kill() {
	this.isKilled = true;
	// notify wakes only one waiting thread; the isKilled flag stops any later call from waiting at
	// all.
	this.notify();
  }

  public String toString() {

	StringBuilder buffer = new StringBuilder();

	buffer.append(super.toString());
	buffer.append(", ackID=").append(this.ackID).append(", isKilled=").append(this.isKilled).append(", connectionID=").append(this.connectionID).append("]");

	return buffer.toString();
  }

  public int getSizeInBytes() {
	return 0;
  }
}
