package com.sap.mw.jco.util;

import com.sap.mw.rfc.engine.RfcIoOpenCntl;
import com.sap.mw.rfc.engine.RfcPut;
import com.sap.mw.rfc.exceptions.RfcIoException;

import java.io.OutputStream;

/**
 * OutputStream that collects bytes in a fixed buffer and sends them over an RFC connection in
 * blocks of at most XML_BUFFER_CAPACITY bytes.
 */
public class XRfcOutputStream extends OutputStream {

  public final static int XML_BUFFER_CAPACITY = 16000;

  RfcIoOpenCntl act_cntl;

  byte[] buf;
  int pos;
  /**
   * Total bytes already sent. Bytes still buffered in buf are not included.
   */
  int count = 0;

  public XRfcOutputStream(RfcIoOpenCntl act_cntl) throws RfcIoException {
    this.buf = new byte[XML_BUFFER_CAPACITY];
    this.act_cntl = act_cntl;
    // The constructor sends this control call with no data before any content. close sends the
    // same call after the final flush.
    RfcPut.ab_rfcput(act_cntl, 15362, null, 0, 0);
    this.pos = 0;
  }

  /** Sends the buffered data if the requested capacity exceeds the buffer size. */
  public void ensureCapacity(int capacity) throws RfcIoException {
    if (XML_BUFFER_CAPACITY < capacity)
      flushBuffer();
  }

  /**
   * Forces the buffer to be flushed. The buffered data is
   * sent over the connection.
   * @see com.sap.mw.rfc.engine.RfcPut
   */
  public void flush() throws RfcIoException {
    flushBuffer();
  }

  /**
   * Sends the remaining buffered data over the connection and
   * closes the XML transfer.
   */
  public void close() throws RfcIoException {
    flushBuffer();
    RfcPut.ab_rfcput(act_cntl, 15362, null, 0, 0);
  }

  private final void flushBuffer() throws RfcIoException {
    if (pos > 0) {
      RfcPut.ab_rfcput(act_cntl, 15365, buf, pos, 0);
      count += pos;
      pos = 0;
    }
  }

  /**
   * Writes the specified <code>byte</code> to this output stream.
   * @exception RfcIoException  if an I/O error occurs.
   * @param value the data to be output to this <code>OutputStream</code>.
   */
  public void write(byte value) throws RfcIoException {
    ensureCapacity(pos + 1);
    buf[pos] = value;
    pos++;
  }

  /** @see java.io.OutputStream#write(byte[]) */
  public void write(byte[] value) throws RfcIoException {
    if (value != null) {
      write(value, 0, value.length);
    }
  }

  /** @see java.io.OutputStream#write(byte[], int, int) */
  public void write(byte[] value, int offset, int len)
    throws RfcIoException {
    if (value != null) {
      // Blocks larger than the buffer are sent directly after the buffered bytes, which keeps the
      // byte order. A block of at most buffer size first flushes if needed and then always fits.
      if (len > XML_BUFFER_CAPACITY) {
        flushBuffer();
        RfcPut.ab_rfcput(act_cntl, 15365, value, len, offset);
        count += len;
      } else {
        ensureCapacity(pos + len);
        System.arraycopy(value, offset, buf, pos, len);
        pos += len;
      }
    }
  }

  /**
   * Only the low 8 bits of b are written, as OutputStream requires.
   */
  public void write(int b) throws RfcIoException {
    write((byte) b);
  }
  
  public int getNumBytes() {
    return count;
  }
}
