/*
 * Pooled byte queue that a writer fills and reader threads drain, blocking while nothing is
 * unread. A chunk passed to add goes to the subclass's scan, which stores bytes through add(int)
 * and wakes a waiting reader with notifyRead. Reads take bytes from pointer up to length, and when
 * everything is read both reset to zero so the array is reused from its start. After close,
 * blocked and later reads return -1.
 */
package com.sap.engine.services.telnet.core;

import com.sap.engine.frame.core.pool.PoolContext;

import java.io.IOException;

public abstract class Buffer {
  public static final int DEFAULT_SIZE = 256;

  protected PoolContext pool;

  private byte[] data;
  protected int size;
  protected int pointer;
  protected int length;
  /**
   * Count of readers blocked in wait(); notifyRead only notifies while it is positive, and an
   * interrupted reader takes itself off the count.
   */
  protected int wait;
  protected boolean isClose = false;

  public Buffer(PoolContext pool) {
    this(pool, DEFAULT_SIZE);
  }

  public Buffer(PoolContext pool, int size) {
    this.pool = pool;
    this.size = size;

    this.data = pool.get(size);

    this.pointer = 0;
    this.length = 0;
    this.wait = 0; 
  }

  public int size() {
    return length - pointer;
  }

  public synchronized void add(byte[] data, int offset, int length) throws IOException {
    scan(data, offset, length);
  }

  public synchronized int read() {
    while (isEmpty() && !isClose) {
      wait++;
      try {
        wait();
      } catch (InterruptedException ie) {
        wait--;
        Thread.currentThread().interrupt();
        return -1;
      }
    }
    if (isClose) {
      return -1;
    }
    // Shifting left and then unsigned-right by 24 yields the byte as 0..255, so a stored 0xFF
    // comes back as 255 rather than -1.
    int res = (data[pointer++] << 24) >>> 24;
    if (isEmpty()) {
      clearAll();
    }
    return res;    
  }

  public synchronized int read(byte[] bb) {
    return read(bb, 0, bb.length);
  }

  public synchronized int read(byte[] bb, int off, int len) {
    while ((isEmpty()) && !isClose) {
      wait++;
      try {
        wait();
      } catch (InterruptedException ie) {
        wait--;
        Thread.currentThread().interrupt();
        return -1;
      }
    }
    if (isClose) {
      return -1;
    }
    int res = Math.min(len, size());
    System.arraycopy(data, pointer, bb, off, res);
    pointer += res;

    if (isEmpty()) {
      clearAll();
    }

    return res;
  }

  public synchronized boolean isEmpty() {
    return (pointer >= length);
  }

  public synchronized void clear() {
    // Drops the last unread byte, which is how erasing typed input removes a character.
    length--;
  }

  public synchronized void clearAll() {
    length = 0;
    pointer = 0;
  }

  protected synchronized void notifyRead() {
    if (wait>0) {
      wait--;
      notify();
    }
  }

  protected synchronized void add(int value) {
    // When full, the array is swapped for a pooled one twice as large; for example, at size 256
    // the 257th byte grows it to 512.
    if (length >= size) {
      byte[] tempBuffer = pool.get(2 * size);
      System.arraycopy(data, 0, tempBuffer, 0, size);
      pool.release(data);
      data = tempBuffer;
      size *= 2;
    }
    data[length] = (byte) value;
    length++;
  }

  public synchronized void close() {
    isClose = true;
    if (wait>0) {
      notifyAll();
    }
  }

  abstract protected void scan(byte[] data, int offset, int length) throws IOException;
 
  protected void finalize() {
    if (pool != null) {
      pool.release(data);
    }
  }

}
