package com.sap.engine.services.httpserver.lib.util;

/**
 * Bytes of a trace in hexadecimal: lines of 16 bytes, each with its offset, the bytes in hex and
 * their printable characters ('.' for the others).
 */
public class HexPrinter {

  public static String toString(byte[] value, int offset, int count) {
    StringBuffer res = new StringBuffer();
    for (int line = 0; line < count; line += 16) {
      String off = Integer.toHexString(line);
      for (int i = off.length(); i < 8; i++) {
        res.append('0');
      }
      res.append(off).append("  ");
      StringBuffer chars = new StringBuffer();
      for (int i = line; i < line + 16; i++) {
        if (i < count) {
          int b = value[offset + i] & 0xff;
          res.append(Character.forDigit(b >> 4, 16)).append(Character.forDigit(b & 0xf, 16)).append(' ');
          chars.append(b >= 32 && b < 127 ? (char) b : '.');
        } else {
          res.append("   ");
        }
      }
      res.append(' ').append(chars).append("\r\n");
    }
    return res.toString();
  }
}
