/*
 * Rebuilds a reply received from another node out of its wire header. It reads the flags, its own
 * message ID and the ID of the request it answers, then allocates a body of the declared length.
 * checkCRC verifies that body against header bytes 40 to 43 once it has been filled.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.lib.lang.Convert;

import java.io.IOException;
import java.util.zip.Checksum;

public class P2PMessageResponseRcv extends P2PMessage {

  private final long messageID;
  private final long requestID;
  private final byte[] body;

  public P2PMessageResponseRcv(byte[] header) {
    this.flags = header[3];
    int length = Convert.byteArrToInt(header, 36);
    this.messageID = Convert.byteArrToLong(header, 4);
    // Bytes 20 to 27 hold the messageID of the request being answered, as written by
    // P2PMessageResponseSend.
    this.requestID = Convert.byteArrToLong(header, 20);
    this.body = new byte[length];
  }

  public long getMessageID() {
    return messageID;
  }

  public long getRequestID() {
    return requestID;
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

  public int getSizeInBytes() {
    return 48 + body.length;
  }

  public void checkCRC(Checksum calculator, byte[] header) throws IOException {
    // An empty body is not checked, since the sender writes 0 for it.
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
    buffer.append(", messageID=").append(messageID).
      append(", requestID=").append(requestID).
      append(", length=").append(body.length).
      append(", offset=").append(0).
      append("]");

    return buffer.toString();
  }

}
