package com.sap.engine.lib.xml.parser.helpers;

import com.sap.engine.lib.xml.Symbols;

/**
 * A growable run of characters the parser reuses for names and values, so that no String is
 * made until one is asked for. Equal to another CharArray or to a String with the same characters.
 */
public class CharArray implements Comparable {

  private char[] data;
  private int offset = 0;
  private int size = 0;
  private String string = null;

  public CharArray() {
    data = new char[32];
  }

  public CharArray(String s) {
    data = new char[Math.max(s.length(), 1)];
    set(s);
  }

  private void ensure(int capacity) {
    if (offset + capacity > data.length) {
      char[] n = new char[Math.max(capacity, data.length * 2)];
      System.arraycopy(data, offset, n, 0, size);
      data = n;
      offset = 0;
    }
  }

  public CharArray clear() {
    offset = 0;
    size = 0;
    string = null;
    return this;
  }

  public CharArray set(String s) {
    clear();
    if (s != null) {
      ensure(s.length());
      s.getChars(0, s.length(), data, 0);
      size = s.length();
      string = s;
    }
    return this;
  }

  public CharArray set(char[] ch, int start, int length) {
    clear();
    ensure(length);
    System.arraycopy(ch, start, data, 0, length);
    size = length;
    return this;
  }

  public CharArray set(CharArray ca) {
    if (ca == null) {
      return clear();
    }
    if (ca == this) {
      return this;
    }
    return set(ca.data, ca.offset, ca.size);
  }

  private CharArray append(char[] ch, int start, int length) {
    ensure(size + length);
    System.arraycopy(ch, start, data, offset + size, length);
    size += length;
    string = null;
    return this;
  }

  public CharArray append(String s) {
    if (s != null) {
      ensure(size + s.length());
      s.getChars(0, s.length(), data, offset + size);
      size += s.length();
      string = null;
    }
    return this;
  }

  public CharArray append(CharArray ca) {
    if (ca != null) {
      append(ca.data, ca.offset, ca.size);
    }
    return this;
  }

  /**
   * Splits a qualified name "prefix:local" held here into the prefix and the local part.
   * Without a colon the prefix is empty.
   */
  public void parseNS(CharArray prefix, CharArray local) {
    int colon = indexOf(':');
    if (colon < 0) {
      prefix.clear();
      local.set(data, offset, size);
    } else {
      prefix.set(data, offset, colon);
      local.set(data, offset + colon + 1, size - colon - 1);
    }
  }

  private int indexOf(char ch) {
    for (int i = 0; i < size; i++) {
      if (data[offset + i] == ch) {
        return i;
      }
    }
    return -1;
  }

  public char[] getData() {
    return data;
  }

  public int getOffset() {
    return offset;
  }

  public int getSize() {
    return size;
  }

  public int length() {
    return size;
  }

  /** A copy of the characters. */
  public char[] getChars() {
    char[] r = new char[size];
    System.arraycopy(data, offset, r, 0, size);
    return r;
  }

  /** Copies the characters into dest from position pos on. */
  public void getChars(char[] dest, int pos) {
    System.arraycopy(data, offset, dest, pos, size);
  }

  public byte[] getBytes() {
    return getString().getBytes();
  }

  public String getString() {
    if (string == null) {
      string = new String(data, offset, size);
    }
    return string;
  }

  public String toString() {
    return getString();
  }

  public boolean isWhitespace() {
    return Symbols.isWhitespace(data, offset, size);
  }

  public boolean equals(String s) {
    if (s == null || s.length() != size) {
      return false;
    }
    for (int i = 0; i < size; i++) {
      if (data[offset + i] != s.charAt(i)) {
        return false;
      }
    }
    return true;
  }

  public boolean equals(CharArray ca) {
    if (ca == null || ca.size != size) {
      return false;
    }
    for (int i = 0; i < size; i++) {
      if (data[offset + i] != ca.data[ca.offset + i]) {
        return false;
      }
    }
    return true;
  }

  public boolean equals(Object o) {
    if (o instanceof CharArray) {
      return equals((CharArray) o);
    }
    if (o instanceof String) {
      return equals((String) o);
    }
    return false;
  }

  public int hashCode() {
    int h = 0;
    for (int i = 0; i < size; i++) {
      h = 31 * h + data[offset + i];
    }
    return h;
  }

  public int compareTo(Object o) {
    return getString().compareTo(o.toString());
  }

}
