/*
 * Collects characters in a fixed char array and passes them to a wrapped Writer, so many small
 * writes become a few large ones. Each write flushes the buffer first if the new data would not
 * fit. Data longer than the whole buffer bypasses it and goes straight to the target after a
 * flush, which keeps the output in order. flush and close push the buffer out before delegating.
 */
package com.sap.mw.jco.util;

import java.io.IOException;
import java.io.Writer;

public final class FastBufferedWriter extends Writer {

  /**
   * pos counts the buffered chars in buf[0..pos) and never exceeds capacity.
   */
  Writer writer;
  char buf[];
  int capacity;
  int pos;

  public FastBufferedWriter(Writer writer) {
    // The default buffer holds 16 * 1024 = 16384 chars.
    this(writer, 16 * 1024);
  }

  public FastBufferedWriter(Writer writer, int capacity) {
    this.writer = writer;
    this.capacity = capacity;
    this.buf = new char[capacity];
    pos = 0;
  }
  
  /**
   * Never grows the buffer; when the requested size exceeds capacity, it only empties it.
   */
  public void ensureCapacity(int Capacity) throws IOException {
    if (this.capacity < Capacity) {
      flushBuffer();
    }
  }

   public void flush() throws IOException {
      flushBuffer();
      writer.flush();
   }

   public void close() throws IOException {
      flushBuffer();
      writer.flush();
      writer.close();
   }

   /**
    * Writes buf[0..pos) even when pos is 0, then resets pos. Every direct write calls it first, so
    * earlier buffered text reaches the target before the new data.
    */
   private final void flushBuffer() throws IOException {
      writer.write(buf, 0, pos);
      pos = 0;
   }

  public void write(
    String Obj,
    int offset,
    int len)
    throws IOException {
    // Null strings are skipped, not written.
    if (Obj == null)
      return;
    // With capacity 16384, a len of 20000 flushes and writes directly. A len of 100 with pos 16300
    // flushes first, because 16400 > 16384, then copies into buf[0..100).
    if (len > capacity) {
      flushBuffer();
      writer.write(Obj, offset, len);
    } else {
      if (capacity < pos + len)
        flushBuffer();
      Obj.getChars(offset, offset + len, buf, pos);
      pos += len;
    }
  }

  public void write(String Obj) throws IOException {
    if (Obj == null)
      return;
    int len = Obj.length();
    if (len > capacity) {
      flushBuffer();
      writer.write(Obj);
    } else {
      if (capacity < pos + len)
        flushBuffer();
      Obj.getChars(0, len, buf, pos);
      pos += len;
    }
  }

  public void write(char Obj) throws IOException {
    // A single char is buffered, with a flush first only when buf is completely full.
    if (capacity < pos + 1)
      flushBuffer();
    buf[pos] = Obj;
    pos++;
  }

  public void write(char Obj[]) throws IOException {
    if (Obj == null)
      return;
    if (Obj.length > capacity) {
      flushBuffer();
      writer.write(Obj, 0, Obj.length);
    } else {
      if (capacity < pos + Obj.length)
        flushBuffer();
      System.arraycopy(Obj, 0, buf, pos, Obj.length);
      pos += Obj.length;
    }
  }

  public void write(char Obj[], int offset, int len) throws IOException {
    if (Obj == null)
      return;
    if (len > capacity) {
      flushBuffer();
      writer.write(Obj, offset, len);
    } else {
      if (capacity < pos + len)
        flushBuffer();
      System.arraycopy(Obj, offset, buf, pos, len);
      pos += len;
    }
  }

}
