/*
 * Defines the base type shared by all peer-to-peer cluster messages: a flags byte plus the layout
 * of a fixed 48-byte binary header. The low three flag bits give the message kind, bit 8 marks a
 * remote exception and bit 16 marks a transaction ID in the header. Subclasses take one role each
 * (outgoing, incoming, local or command) and override only the queue, header and body methods that
 * role needs. All other methods fail with an Error. The static helpers compute header checksums
 * and pack or unpack the hex transaction ID.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.Checksum;

public abstract class P2PMessage implements MessageObject, SendQueueItem, BackupQueueItem, OrderQueueItem {

  /**
   * Trace location shared by all message classes for logging caught exceptions.
   */
  protected final static Location TRACE = Location.getLocation(P2PMessage.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");

  /**
   * The three-byte prefix written at the start of every outgoing header.
   */
  protected final static byte[] ASJ;

  public final static byte		INTERNAL_MESSAGE_TYPE_ONE_WAY						 = 0;
  public final static byte		INTERNAL_MESSAGE_TYPE_REQUEST						 = 1;
  public final static byte		INTERNAL_MESSAGE_TYPE_RESPONSE						 = 2;
  /**
   * Bit 4 is clear in the three message kinds (0, 1, 2) and set in every command code (4 to 7), so
   * isCommand can test this single bit.
   */
  public final static byte		COMMAND												 = 4;

  public final static byte		COMMAND_ACK											 = 4;
  public final static byte		COMMAND_SHUTDOWN									 = 5;
  public final static byte		COMMAND_AUTO_CLOSE_REQ								 = 6;
  public final static byte		COMMAND_AUTO_CLOSE_ACK								 = 7;

  /**
   * Mask for the low three flag bits that hold the message kind or command code; the exception and
   * transaction bits above it are ignored by this mask.
   */
  public final static byte TYPE_ONLY = 7;

  public final static byte INTERNAL_EXCEPTION_FLAG = 8;

  public final static byte INTERNAL_TRANSACTION_ID_FLAG = 16;

  /**
   * Total header size: 44 bytes of fields followed by a 4-byte header checksum at offset 44.
   */
  public final static int MSG_HEADER_SIZE = 48;

  public final static int MSG_HEADER_SIZE_WITHOUT_CHS = 44;

  protected final static int HEADER_OFFSET_FLAGS = 3;

  protected final static int HEADER_OFFSET_MESSAGE_ID = 4;

  /**
   * Several offsets share a position because commands and messages reuse the same header bytes for
   * different fields: ack ID and message ID at 4, connection ID and service ID at 12, transaction
   * ID and request ID at 20.
   */
  protected final static int HEADER_OFFSET_ACKNOWLEDGE_ID = 4;

  protected final static int HEADER_OFFSET_SERVICE_ID = 12;

  protected final static int HEADER_OFFSET_CONNECTION_ID = 12;

  protected final static int HEADER_OFFSET_MESSAGE_TYPE = 16;

  protected final static int HEADER_OFFSET_REQUEST_ID = 20;

  protected final static int HEADER_OFFSET_TRANSACTION_ID = 20;

  protected final static int HEADER_BODY_LENGTH = 36;

  protected final static int HEADER_BODY_CHECKSUM = 40;

  protected final static int HEADER_HEADER_CHECKSUM = 44;

  /**
   * Number of hex characters in a transaction ID; they pack into 16 header bytes, offsets 20 to
   * 35, ending right before the body length at 36.
   */
  protected final static int TRANSACTION_ID_LEN = 32;

  /**
   * Length in milliseconds of one wait slice used when blocking for a notification.
   */
  protected final static long WAIT_TIME = 300;


  static {

	byte[] tmp = null;

	try {
	  // US-ASCII is a charset every Java platform must support, so ASJ stays null only if this
	  // call fails anyway.
	  tmp = "ASJ".getBytes("US-ASCII");
	} catch (UnsupportedEncodingException e) {
	  TRACE.traceThrowableT(100, "", e);
	}

	ASJ = tmp;
  }

  protected byte flags;

  private static final char[] HEX_DIGITS = {
					  '0', '1', '2', '3', '4', '5', '6', '7',
					  '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

  public int getMessageType() {
	throw new Error(new UnsupportedOperationException());
  }

  public byte[] getBody() {
	throw new Error(new UnsupportedOperationException());
  }

  public int getOffset() {
	throw new Error(new UnsupportedOperationException());
  }

  public int getLength() {
	throw new Error(new UnsupportedOperationException());
  }

  /**
   * Base default: every message reports itself as lazy unless a subclass overrides this.
   */
  public boolean isLazy() {
	return true;
  }

  public int getConnectionID() {
	throw new Error(new UnsupportedOperationException());
  }

  public void setNextSendQueueItem(SendQueueItem nextItem) {
	throw new Error(new UnsupportedOperationException());
  }

  public SendQueueItem getNextSendQueueItem() {
	throw new Error(new UnsupportedOperationException());
  }

  public void setNextBackupQueueItem(BackupQueueItem nextItem) {
	throw new Error(new UnsupportedOperationException());
  }

  public BackupQueueItem getNextBackupQueueItem() {
	throw new Error(new UnsupportedOperationException());
  }

  public long getMessageID() {
	throw new Error(new UnsupportedOperationException());
  }

  public long getRequestID() {
	throw new Error(new UnsupportedOperationException());
  }

  public void setResponse(P2PMessage response) {
	throw new Error(new UnsupportedOperationException());
  }

  public void waitForNotification(long timeout) throws ClusterException {
	throw new Error(new UnsupportedOperationException());
  }

  public void kill() {
	throw new Error(new UnsupportedOperationException());
  }

  public int getSizeInBytes() {
	throw new Error(new UnsupportedOperationException());
  }

  public void checkCRC(Checksum checksum, byte[] header) throws IOException {
	throw new Error(new UnsupportedOperationException());
  }

  public void fillHeader(Checksum checksum, byte[] header, int connectionID) {
	throw new Error(new UnsupportedOperationException());
  }

  public void checkServiceMessage() {
	throw new Error(new UnsupportedOperationException());
  }

  public int getServiceID() {
	throw new Error(new UnsupportedOperationException());
  }

  public int getSenderID() {
	throw new Error(new UnsupportedOperationException());
  }

  public void setMessageID(long messageID) {
	throw new Error(new UnsupportedOperationException());
  }

  public MessageAnswer waitForAnswer(int receiverID, long timeout) throws ClusterException {
	throw new Error(new UnsupportedOperationException());
  }

  public boolean isLocal() {
	throw new Error(new UnsupportedOperationException());
  }

  public void setLocalException(Throwable localException) {
	throw new Error(new UnsupportedOperationException());
  }

  public Throwable getLocalException() {
	throw new Error(new UnsupportedOperationException());
  }

  public void setNextOrderQueueItem(OrderQueueItem nextItem) {
	throw new Error(new UnsupportedOperationException());
  }

  public OrderQueueItem getNextOrderQueueItem() {
	throw new Error(new UnsupportedOperationException());
  }

  public boolean isCommand() {
	// True for all four command codes, including ACK, because each of them has bit 4 set.
	return (flags & COMMAND) != 0;
  }

  public byte getCommand() {
	// Returns only the low three bits, for example 6 for an auto-close request even if the
	// exception bit is also set.
	return (byte) (flags & TYPE_ONLY);
  }

  public boolean isResponse() {
	return (flags & TYPE_ONLY) == INTERNAL_MESSAGE_TYPE_RESPONSE;
  }

  public boolean isShutDownCommand() {
	return (flags & TYPE_ONLY) == COMMAND_SHUTDOWN;
  }

  public boolean isAcknowledge() {
	return (flags & TYPE_ONLY) == COMMAND_ACK;
  }

  public boolean isOneWay() {
	return (flags & TYPE_ONLY) == INTERNAL_MESSAGE_TYPE_ONE_WAY;
  }

  public boolean isRequest() {
	return (flags & TYPE_ONLY) == INTERNAL_MESSAGE_TYPE_REQUEST;
  }

  public boolean isAutoCloseRequest() {
	return (flags & TYPE_ONLY) == COMMAND_AUTO_CLOSE_REQ;
  }

  public boolean isAutoCloseAcknowledge() {
	return (flags & TYPE_ONLY) == COMMAND_AUTO_CLOSE_ACK;
  }

  public boolean isRemoteException() {
	return (flags & INTERNAL_EXCEPTION_FLAG) != 0;
  }

  public void setRemoteException(boolean isRemoteException) {

	if (isRemoteException) {
	  flags |= INTERNAL_EXCEPTION_FLAG;
	} else {
	  flags &= ~INTERNAL_EXCEPTION_FLAG;
	}
  }

  public void setTransactionID() {
	flags |= INTERNAL_TRANSACTION_ID_FLAG;
  }

  public boolean isTransactionID() {
	return (flags & INTERNAL_TRANSACTION_ID_FLAG) != 0;
  }

  /**
   * Resets the shared checksum first, so bytes left over from a previous use never leak into this
   * result. Keeps only the low 32 bits of getValue, matching the 4-byte slot that holds it in the
   * header.
   */
  protected static int calcCRC(Checksum checksum, byte[] header, int off, int len) {
	checksum.reset();
	checksum.update(header, off, len);
	return (int) checksum.getValue();
  }

  /**
   * Precondition: transactionID holds at least 32 hex characters (only the first 32 are read), and
   * header is long enough to hold offsets 20 to 35.
   */
  protected static void putTransactionID(String transactionID, byte[] header) {

	byte b;
	char hi;
	char lo;

	// two hex characters are packed into one header byte
	for (int i = 0, j = HEADER_OFFSET_TRANSACTION_ID; i < TRANSACTION_ID_LEN;) {

	  hi = transactionID.charAt(i++);
	  lo = transactionID.charAt(i++);

	  // Any character above 'F' is treated as lowercase hex. For example, "3F" gives 0x3 and 0xF,
	  // which combine into the byte 0x3F.
	  if (hi <= '9') {
		b = (byte) (hi - '0');
	  } else if (hi <= 'F') {
		b = (byte) (hi - 'A' + 10);
	  } else {
		b = (byte) (hi - 'a' + 10);
	  }

	  // Shifting moves the first character into the high nibble; the second character is ORed into
	  // the low nibble below.
	  b = (byte) (b << 4);

	  if (lo <= '9') {
		b = (byte) (b | (lo - '0'));
	  } else if (lo <= 'F') {
		b = (byte) (b | (lo - 'A' + 10));
	  } else {
		b = (byte) (b | (lo - 'a' + 10));
	  }

	  header[j++] = b;
	}
  }

  /**
   * The whole buf becomes the string, so buf must be exactly 32 chars long to yield just the ID.
   * Output is always lowercase, so an uppercase ID does not round-trip unchanged.
   */
  protected static String readTransactionID(byte[] header, char[] buf) {

	for (int i = HEADER_OFFSET_TRANSACTION_ID, j = 0; j < TRANSACTION_ID_LEN;) {

	  // read transaction ID as hex
	  buf[j++] = HEX_DIGITS[(header[i] >>> 4) & 0x0f];
	  // The sign extension from >>> on a negative byte is removed by the 0x0f mask. For example,
	  // byte 0xAB gives 0xA and then 0xB.
	  buf[j++] = HEX_DIGITS[header[i] & 0x0f];

	  i++;
	}

	return new String(buf);
  }

  public String getTransactionID() {
	throw new Error(new UnsupportedOperationException());
  }

  public String toString() {

	StringBuffer buffer = new StringBuffer();

	// A negative flags byte becomes a 32-digit binary string here, so it is trimmed below to its
	// last 8 digits. A positive value such as 25 ("11001") is padded to "00011001".
	String flagsBin = Integer.toBinaryString(flags);

	while (flagsBin.length() < 8) {
	  flagsBin = '0' + flagsBin;
	}

	if (flagsBin.length() > 8) {
	  flagsBin = flagsBin.substring(flagsBin.length() - 8);
	}

	// Object.toString gives the class name plus hash code; only the part after the last '.' is
	// kept. The bracket opened below is closed by each subclass's toString.
	String className = super.toString();

	buffer.append(className.substring(className.lastIndexOf('.') + 1)).append("[flags = ").append(flagsBin);

	if (isOneWay()) {
	  buffer.append(", OneWay");
	}

	if (isRequest()) {
	  buffer.append(", Request");
	}

	if (isResponse()) {
	  buffer.append(", Response");
	}

	if (isRemoteException()) {
	  buffer.append(", Exception");
	}

	// Labels are not exclusive: an ACK command prints both ", Command" and ", Acknowledge".
	if (isCommand()) {
	  buffer.append(", Command");
	}

	if (isAcknowledge()) {
	  buffer.append(", Acknowledge");
	}

	if (isShutDownCommand()) {
	  buffer.append(", Shutdown");
	}

	if (isAutoCloseRequest()) {
	  buffer.append(", AutoCloseRequest");
	}

	if (isAutoCloseAcknowledge()) {
	  buffer.append(", AutoCloseAcknowledge");
	}

	if (isTransactionID()) {
	  buffer.append(", TransactionID");
	}

	return buffer.toString();
  }

}
