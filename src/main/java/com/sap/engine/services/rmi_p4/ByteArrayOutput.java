package com.sap.engine.services.rmi_p4;

import java.io.ByteArrayOutputStream;

/**
 * Growing byte buffer that the marshalling streams write into.
 */
public class ByteArrayOutput extends ByteArrayOutputStream {

  public ByteArrayOutput(int size) {
    super(Math.max(size, 32));
  }

  /** The bytes written so far (a copy of exactly that length). */
  public byte[] getBuffer() {
    return toByteArray();
  }

  /** Byte at the given position, for a reader that follows the writer. */
  synchronized int byteAt(int pos) {
    return buf[pos] & 0xff;
  }

  /** Copies bytes from the given position, for a reader that follows the writer. */
  synchronized void copy(int pos, byte[] b, int off, int len) {
    System.arraycopy(buf, pos, b, off, len);
  }

}
