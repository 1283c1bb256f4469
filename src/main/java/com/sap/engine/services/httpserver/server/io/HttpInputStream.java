package com.sap.engine.services.httpserver.server.io;

import java.io.InputStream;

/**
 * The body of a request as the server node got it from the dispatcher: the bytes after the
 * headers, as many as the Content-Length header tells.
 */
public class HttpInputStream extends InputStream {
  private final byte[] data;
  private int pos;
  private final int end;

  public HttpInputStream(byte[] data, int offset, int length) {
    this.data = data;
    this.pos = offset;
    this.end = offset + length;
  }

  public int read() {
    return pos < end ? data[pos++] & 0xFF : -1;
  }

  public int read(byte[] b, int off, int len) {
    if (pos >= end) {
      return len == 0 ? 0 : -1;
    }
    int count = Math.min(len, end - pos);
    System.arraycopy(data, pos, b, off, count);
    pos += count;
    return count;
  }

  public int available() {
    return end - pos;
  }

  /** Whether all of the body has been read. */
  public boolean isEmpty() {
    return pos >= end;
  }
}
