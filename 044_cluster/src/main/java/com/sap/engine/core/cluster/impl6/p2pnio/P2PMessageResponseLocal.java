/*
 * Carries the reply to a P2PMessageRequestLocal within the same node, holding the answer as a
 * slice of the caller's array. Flag value 2 marks it as a response. The request's remote-exception
 * flag is copied so that waitForAnswer on the request throws instead of returning the body.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

public class P2PMessageResponseLocal extends P2PMessage {

  private final byte[] body;
  private final int offset;
  private final int length;

  public P2PMessageResponseLocal(P2PMessageRequestLocal request, byte[] body, int offset, int length) {
    this.body = body;
    this.offset = offset;
    this.length = length;
    this.flags = 2;

    if (request.isRemoteException()) {
      setRemoteException(true);
    }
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
   * Rejects a null body, a negative offset or length, or a slice that runs past the end of the
   * array.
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

  public String toString() {
    StringBuilder buffer = new StringBuilder();
    buffer.append(super.toString());
    buffer.append(", length=").append(length).
      append(", offset=").append(offset).
      append("]");
    return buffer.toString();
  }

}
