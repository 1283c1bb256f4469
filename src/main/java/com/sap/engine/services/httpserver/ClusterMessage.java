package com.sap.engine.services.httpserver;

/**
 * A message of the HTTP service between the cluster's nodes: a region of bytes (message, offset,
 * length) that a subclass writes or reads.
 */
public class ClusterMessage {
  protected byte[] message = null;
  protected int offset = 0;
  protected int length = 0;

  /** A new message of size bytes. */
  public ClusterMessage(int size) {
    message = new byte[size];
    length = size;
  }

  /** A received message: the region of the buffer it stands in. */
  public ClusterMessage(byte[] buffer, int offset, int length) {
    this.message = buffer;
    this.offset = offset;
    this.length = length;
  }

  public byte[] getMessage() {
    return message;
  }

  public int getOffset() {
    return offset;
  }

  public int getLength() {
    return length;
  }
}
