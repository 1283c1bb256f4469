package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.exception.JmxIllegalArgumentException;
import com.sap.engine.services.jmx.exception.JmxIndexOutOfBoundsException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/** Extended ByteArrayOutputStream for efficiency in serialization.
 * Allows direct access to the internal storage and the write position,
 * in order to allow other classes to directly use the stream for serialization,
 * instead of extracting a byte array.
 * In order to work correctly, the size of the stream must be known before
 * doing something with it, i.e. the internal array must be pre-allocated
 * with enough space, or it must grow dynamically, which would decrease the
 * overall performance. */
public class JmxServiceByteArrayOutputStream extends ByteArrayOutputStream {
  /**
   * These fields hide the inherited ByteArrayOutputStream storage; the inherited buf and count
   * stay unused at size zero.
   */
  protected byte[] buf;
  /**
   * Invariant: bufOff <= bufPos <= bufCount <= buf.length, with bufCount the exclusive end of the
   * usable region.
   */
  protected int    bufOff;
  protected int    bufCount;
  protected int    bufPos;
  protected boolean    increaseSize;

  /** Creates the output stream and allocates the internal 
   * byte array with default size (32 bytes). */
  public JmxServiceByteArrayOutputStream() {
    // The superclass buffer is allocated empty because this class keeps its own array.
    super(0);
    increaseSize = true;
    buf = new byte[32];
    bufOff = 0;
    bufCount = buf.length;
    bufPos = 0;
  }
  
  /** Creates an stream with byte array b as underlying data. */
  public JmxServiceByteArrayOutputStream(byte[] b, boolean increaseSize) {
    super(0);
    this.setByteArray(b, increaseSize);
  }
  
  /** Creates an stream from an already existing byte array b, from offset
   * with length given. */
  public JmxServiceByteArrayOutputStream(byte[] b, int off, int len,
      boolean increaseSize) {
    // The implicit super() call allocates the default 32-byte superclass buffer, which is never
    // used.
    this.setByteArray(b, off, len, increaseSize);
  }
  
  /** Makes byte array b as underlying data
   * for the Stream. Position will be set to 0.
   * @param b      byte array to use
   * @param autoIncrease specifies if the internal buffer should be increased
   * (reallocated and copied) in case more bytes are written to the stream than
   * the allocated size (true) or if an exception should be thrown (false). */
  public void setByteArray(byte[] b, boolean autoIncrease) {
    this.setByteArray(b, 0, b.length, autoIncrease);
  }

  /** Makes the given part of byte array b the underlying data for the
   * Stream. Position will be set to 0, which is offset off within the array.
   * @param b      byte array to use
   * @param off    offset within b to be taken as start position
   * @param len    length of the array to be taken starting at off 
   * @param autoIncrease specifies if the internal buffer should be increased
   * (reallocated and copied) in case more bytes are written to the stream than
   * the allocated size (true) or if an exception should be thrown (false). */
  public void setByteArray(byte[] b, int off, int len, boolean autoIncrease) {
    if (b == null) {
      throw new JmxIllegalArgumentException("jmx_1317");
    }
    // The off + len < 0 test catches int overflow when both values are large.
    if ((off < 0) || (off > b.length) || (len < 0) ||
                 (off + len > b.length) || (off + len < 0)) {
      throw new JmxIndexOutOfBoundsException();
    }    
    increaseSize = autoIncrease;
    buf = b;
    bufOff = off;
    // bufCount is an absolute end index, not a length: off 4 and len 10 give bufCount 14.
    bufCount = off + len;
    bufPos = off;
  }
  
  public void close() throws IOException {
  }
  
  public void flush() throws IOException {
  }
  
  public void write(byte[] b, int off, int len) {
    if (b == null) {
      throw new JmxIllegalArgumentException("jmx_1317");
    }
    if ((off < 0) || (off > b.length) || (len < 0) ||
                 (off + len > b.length) || (off + len < 0)) {
      throw new JmxIndexOutOfBoundsException();
    }    
    // check if stream allows automatic increasing in size, and increase
    // if necessary.
    if (bufPos + len > bufCount) {
      if (increaseSize) {
        // Growth doubles the used region or fits the write exactly, whichever is larger: region
        // 32, pos 30 and len 10 give a 64-byte array. Only bytes written so far are copied, and
        // the new array starts at offset 0.
        byte newbuf[] = new byte[Math.max((bufCount - bufOff) << 1, 
            bufPos + len - bufOff)];
        // After growth the stream no longer shares the caller's array, so later writes are not
        // visible through the original array.
        System.arraycopy(buf, bufOff, newbuf, 0, bufPos - bufOff);
        buf = newbuf;
        bufCount = buf.length;
        bufPos -= bufOff;    // pos relative to buffer beginning
        bufOff = 0;          // now begin at the beginning of the buffer
      } else {
        // Fixed-size streams throw instead of writing past the region; the write position is
        // unchanged.
        throw new JmxIndexOutOfBoundsException();
      }
    }
    System.arraycopy(b, off, buf, bufPos, len);
    bufPos += len;
  }
  
  public void write(byte[] b) {
    write(b, 0, b.length);
  }
  
  /** Writes a single byte to the stream just as in ByteArrayOutputStream
   * method write(int). Allows direct modification, since the buffer is
   * accessible through getBuf().
   * Remember that the internal write position should be know by the controlling
   * class! */
  public void write(int b) {
    // check if space is left, if not, increase.
    if (bufPos + 1 > bufCount) {
      if (increaseSize) {
        byte newbuf[] = new byte[Math.max((bufCount - bufOff) << 1, 
            bufPos + 1 - bufOff)];
        System.arraycopy(buf, bufOff, newbuf, 0, bufPos - bufOff);
        buf = newbuf;
        bufCount = buf.length;
        bufPos -= bufOff;
        bufOff = 0;
      } else {
        throw new JmxIndexOutOfBoundsException();
      }
    }
    // The int is truncated to its low 8 bits, as in OutputStream.write(int).
    buf[bufPos++] = (byte) b;
  }
  
  /** Returns bufOff. */
  public int getBufOff() {
    return bufOff;
  }

  /** Ensures that len more bytes can be written: the buffer is increased
   * if allowed, otherwise an exception is thrown. */
  public void ensureCapacity(int len) {
    if (bufPos + len > bufCount) {
      if (increaseSize) {
        byte newbuf[] = new byte[Math.max((bufCount - bufOff) << 1, 
            bufPos + len - bufOff)];
        System.arraycopy(buf, bufOff, newbuf, 0, bufPos - bufOff);
        buf = newbuf;
        bufCount = buf.length;
        bufPos -= bufOff;
        bufOff = 0;
      } else {
        throw new JmxIndexOutOfBoundsException();
      }
    } 
  }

  /** Returns the byte array for serialize, if this is set up correctly. 
   * return      The byte array for external use */
  public byte[] getBuf() {
    // The array may be replaced by any write that triggers growth, so callers must fetch it again
    // after writing.
    return buf;
  }

  /** Returns the current write position of the Stream.
   * Note here: Don't jump with the Position out of the Stream, otherwise
   * Exceptions will be thrown if trying to append other bytes.
   * return        Position of the Stream
   */
  public int getCurrentPos() {
    // Positions seen by callers are relative to bufOff, not indexes into getBuf().
    return bufPos - bufOff;
  }

  /** Set the Position of the output stream to pos.
   * @param pos new position of the Stream, relative to the buffer offset.
   **/
  public void setCurrentPos(int pos) {
    // The position may move back over written data or forward up to the region end; bytes skipped
    // forward keep whatever the array held.
    if (pos < 0 || bufOff + pos > bufCount) {
      throw new JmxIndexOutOfBoundsException();
    }
    bufPos = bufOff + pos;
  }
  
  /** Resets the stream to the beginning (position 0) if it has been set-up.
   * NOTE: Used underlying arrays are never resetted, just overwritten!
   */
  public void reset() {
    setCurrentPos(0);
  }
  
  public int size() {
    // Size is the whole region capacity, not the bytes written, so toByteArray and writeTo include
    // unwritten trailing bytes.
    return (bufCount - bufOff);
  }

  public synchronized byte toByteArray()[] {
    byte[] newBuf = new byte[size()];
    System.arraycopy(buf, bufOff, newBuf, 0, newBuf.length);
    return newBuf;
  }
 
  public String toString() {
    // Decodes with the platform default charset.
    return new String(buf, bufOff, size());
  }
  
  /** Returns a String representation of the current content of the Buffer
   * @deprecated From Java-doc: This method does not properly convert bytes
   * into characters. As of JDK 1.1, the preferred way to do this is via
   * the toString(String enc) method.
   * @param hibyte The high byte of the 2-byte Unicode code point
   * @return string the designated string
   */
  public String toString(int hibyte) {
    // The hibyte argument is passed to the deprecated String constructor that sets the high byte
    // of every char.
    return new String(buf, hibyte, bufOff, size());
  }

  /** Returns a String representation of the current content of the Buffer
   * @param enc the name of the Character Encoding to use
   * @return string the designated string*/
  public String toString(String enc) throws UnsupportedEncodingException {
    return new String(buf, bufOff, size(), enc);
  }

  /** Writes the internal Buffer array to an OutputStream
   * @param out The OutputStream
   */
  public synchronized void writeTo(OutputStream out) throws IOException {
    out.write(buf, bufOff, size());
  } 
}
