/*
 * Rebuilds a request received from another node out of its 48-byte wire header. Flags, message ID,
 * service ID, type and body length are read from the positions where the sender wrote them, while
 * the sender ID comes from the connection, not the header. The body array is allocated at the
 * declared size for the reader to fill, and checkCRC then compares it with the checksum in the
 * header.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.lib.lang.Convert;

import java.io.IOException;
import java.util.zip.Checksum;

public class P2PMessageRequestRcv extends P2PMessage {

  private final long messageID;
  private final int serviceID;
  private final int messageType;
  private final int senderID;
  private final String transactionID;
  private final byte[] body;
 
  public P2PMessageRequestRcv(int remoteClusterID, byte[] header, char tmpBuff[]) {
    this.flags = header[3];
    int length = Convert.byteArrToInt(header, 36);
    this.messageID = Convert.byteArrToLong(header, 4);
    this.serviceID = Convert.byteArrToInt(header, 12);
    this.messageType = Convert.byteArrToInt(header, 16);
    this.senderID = remoteClusterID;
    // A negative length field makes this allocation throw NegativeArraySizeException.
    this.body = new byte[length];

    // The transaction ID is decoded only when the flags byte says one was sent.
    if (isTransactionID()) {
      this.transactionID = readTransactionID(header, tmpBuff);
    } else {
      this.transactionID = null;
    }
  }

  public boolean isLocal() {
    return false;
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

  /**
   * The body always starts at 0 and spans the whole array.
   */
  public int getOffset() {
    return 0;
  }

  public int getLength() {
    return body.length;
  }

  public int getSenderID() {
    return senderID;
  }
  
  public int getSizeInBytes() {
    return 48 + body.length;
  }
  
  public String getTransactionID() {
    return transactionID;
  }

  public void checkCRC(Checksum calculator, byte[] header) throws IOException {
    // An empty body is skipped, matching the sender, which writes 0 as its checksum. Both sides
    // compare the low 32 bits of the checksum.
    if (body.length > 0) {
      int bodyCheckSum = Convert.byteArrToInt(header, 40);
      calculator.reset();
      calculator.update(body, 0, body.length);
      if ((int)calculator.getValue() != bodyCheckSum) {
        throw new IOException("Corrupted message: " + this + " Calculated bodyCRC = " + calculator.getValue());
      }
    }
  }

  public String toString() {
    StringBuilder buffer = new StringBuilder();
    buffer.append(super.toString());
    buffer.append(", senderID=").append(senderID).
      append(", messageID=").append(messageID).
      append(", serviceID=").append(serviceID).
      append(", messageType=").append(messageType).
      append(", transactionID=").append(transactionID).
      append(", length=").append(body.length).
      append(", offset=").append(0).
      append("]");
    
    return buffer.toString();
  }

}
