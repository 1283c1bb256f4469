/*
 * Gives a string either supplied directly or read on demand from a byte range of a file, each byte
 * mapped to the char with the same value from 0 to 255.
 */
package com.sap.engine.services.leakdetector.gui.model;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class LazyString {
  private File file;
  private int offset, length;
  private String value;

  public LazyString(File file, int offset, int length) {
    this.file = file;
    this.offset = offset;
    this.length = length;
  }
  public LazyString(String value) {
    if (value == null) {
      throw new IllegalArgumentException();
    }
    this.value = value;
  }
  public String getString() {
    if (value != null) {
      return value;
    }
    try {
      byte bytes[] = new byte[length];
      RandomAccessFile raf = new RandomAccessFile(file, "r");
      try {
        raf.skipBytes(offset);
        raf.readFully(bytes);
      } finally {
        raf.close();
      }
      char chars[] = new char[length];
      for (int i = length - 1; i >= 0; i--) {
        chars[i] = (char) (bytes[i] & 0xFF);
      }
      String s = new String(chars);
      // Only strings under 1024 chars are cached and the file reference dropped; longer ones are
      // read from the file again on every call.
      if (length < 1024) {
        value = s;
        file = null;
        length = offset = 0;
      }
      return s;
    } catch(IOException ioe) {
      value = "";
      return "";
    }
  }
  public String toString() {
    return getString();
  }
}
