package com.sap.engine.core.manipulator;

import com.sap.engine.frame.cluster.session.Data;

/**
 * The request data read from a client socket. The bytes of the request run from 0 to
 * <code>offset + length</code> of <code>data</code>: <code>offset</code> counts the bytes the
 * session processor has already been shown, <code>length</code> the bytes read since. The
 * connection reads straight into <code>data</code> after making room with
 * {@link #ensureDataSize(int)}; buffers come from and go back to the kernel's pool
 * (<code>ConnectionsManipulatorImpl.poolContext</code>).
 */
public class ClientDataImpl implements Data {

  public byte[] data = null;
  public int offset = 0;
  public int length = 0;

  public byte[] getBytes() {
    return data;
  }

  public int getOffset() {
    return offset;
  }

  public int getLength() {
    return length;
  }

  /**
   * Client requests carry no flag.
   */
  public byte getFlag() {
    return 0;
  }

  /**
   * A client request is always whole here; only replies come in parts.
   */
  public boolean isLongData() {
    return false;
  }

  public void setBytes(byte[] data, int offset, int length) {
    this.data = data;
    this.offset = offset;
    this.length = length;
  }

  /**
   * Drops the buffer without giving it back to the pool.
   */
  public void nullData() {
    data = null;
    offset = 0;
    length = 0;
  }

  public boolean isNull() {
    return data == null;
  }

  /**
   * Appends the bytes after the request data.
   */
  public void addBytes(byte[] bytes) {
    grow(bytes.length);
    System.arraycopy(bytes, 0, data, offset + length, bytes.length);
    length += bytes.length;
  }

  /**
   * Makes room for <code>sizeToAdd</code> more bytes after the request data.
   *
   * @throws MemoryWarningException when the node has not the memory for the larger buffer
   */
  public void ensureDataSize(int sizeToAdd) throws MemoryWarningException {
    int needed = offset + length + sizeToAdd;
    if (data != null && data.length >= needed) {
      return;
    }
    Runtime runtime = Runtime.getRuntime();
    long available = runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory();
    if (needed > available) {
      throw ConnectionsManipulatorImpl.memoryWarningException;
    }
    try {
      grow(sizeToAdd);
    } catch (OutOfMemoryError e) {
      throw ConnectionsManipulatorImpl.memoryWarningException;
    }
  }

  /**
   * Moves the request data into a buffer twice as large (or as large as needed), and gives the old
   * buffer back to the pool.
   */
  private void grow(int sizeToAdd) {
    int used = offset + length;
    int needed = used + sizeToAdd;
    if (data != null && data.length >= needed) {
      return;
    }
    int size = Math.max(needed, data == null ? 4096 : data.length * 2);
    byte[] bigger = (ConnectionsManipulatorImpl.poolContext != null) ? ConnectionsManipulatorImpl.poolContext.get(size) : new byte[size];
    if (data != null) {
      System.arraycopy(data, 0, bigger, 0, used);
      if (ConnectionsManipulatorImpl.poolContext != null) {
        ConnectionsManipulatorImpl.poolContext.release(data);
      }
    }
    data = bigger;
  }
}
