package com.sap.mw.jco.util;

/**
 * An unsynchronized growable char buffer whose backing array callers may read directly
 * (getBufferReference) and which can be emptied for reuse (reset).
 */
public final class FastStringBuffer {

  private char[] value;
  private int count;

  public FastStringBuffer() {
    this(64);
  }

  public FastStringBuffer(int capacity) {
    value = new char[capacity];
  }

  private void ensureCapacity(int minimum) {
    if (minimum > value.length) {
      char[] v = new char[Math.max(minimum, value.length * 2 + 2)];
      System.arraycopy(value, 0, v, 0, count);
      value = v;
    }
  }

  public FastStringBuffer append(char c) {
    ensureCapacity(count + 1);
    value[count++] = c;
    return this;
  }

  public FastStringBuffer append(char[] chars, int offset, int length) {
    ensureCapacity(count + length);
    System.arraycopy(chars, offset, value, count, length);
    count += length;
    return this;
  }

  public FastStringBuffer append(String s) {
    if (s == null)
      s = "null";
    ensureCapacity(count + s.length());
    s.getChars(0, s.length(), value, count);
    count += s.length();
    return this;
  }

  public FastStringBuffer append(Object o) {
    return append(String.valueOf(o));
  }

  public FastStringBuffer append(long l) {
    return append(String.valueOf(l));
  }

  public FastStringBuffer append(int i) {
    return append(String.valueOf(i));
  }

  public int length() {
    return count;
  }

  public void reset() {
    count = 0;
  }

  /** The backing array; valid up to length(). */
  public char[] getBufferReference() {
    return value;
  }

  public String toString() {
    return new String(value, 0, count);
  }
}
