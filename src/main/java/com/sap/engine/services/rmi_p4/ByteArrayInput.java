package com.sap.engine.services.rmi_p4;

import java.io.InputStream;

/**
 * Input over a byte array, or over a ByteArrayOutput that is still being written: then it reads
 * what the writer has written so far.
 */
public class ByteArrayInput extends InputStream {

  private byte[] data;
  private ByteArrayOutput source;
  private int pos;

  public ByteArrayInput(byte[] data) {
    this.data = data;
  }

  /** Reads behind the given output, as far as it has been written. */
  public ByteArrayInput(ByteArrayOutput source) {
    this.source = source;
  }

  private int limit() {
    return (source != null) ? source.size() : data.length;
  }

  public int read() {
    if (pos >= limit()) {
      return -1;
    }
    int b = (source != null) ? source.byteAt(pos) : (data[pos] & 0xff);
    pos++;
    return b;
  }

  public int read(byte[] b, int off, int len) {
    int n = Math.min(len, limit() - pos);
    if (len == 0) {
      return 0;
    }
    if (n <= 0) {
      return -1;
    }
    if (source != null) {
      source.copy(pos, b, off, n);
    } else {
      System.arraycopy(data, pos, b, off, n);
    }
    pos += n;
    return n;
  }

  public int available() {
    return limit() - pos;
  }

}
