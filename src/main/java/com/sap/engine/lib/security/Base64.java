package com.sap.engine.lib.security;

/**
 * Base64 encoding (RFC 4648) of binary data such as certificates and keys.
 * The standard variant breaks its output into lines of 64 characters separated by '\n', as in
 * PEM files; the URL variant uses '-' and '_' for '+' and '/' and writes one line.
 */
public class Base64 {
  /**
   * The standard alphabet with '+' and '/', in lines of 64 characters.
   */
  private static final int VARIANT_STANDARD = 0;

  /**
   * The URL and file name safe alphabet with '-' and '_', in one line.
   */
  public static final int VARIANT_URL = 1;

  private static final int LINE_LENGTH = 64;

  private static final byte[] STANDARD = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
  private static final byte[] URL = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();

  private static final byte[] VALUES = new byte[256];

  static {
    java.util.Arrays.fill(VALUES, (byte) -1);
    for (int i = 0; i < 64; i++) {
      VALUES[STANDARD[i]] = (byte) i;
      VALUES[URL[i]] = (byte) i;
    }
  }

  public static byte[] encode(byte[] data) {
    return encode(data, VARIANT_STANDARD);
  }

  public static byte[] encode(byte[] data, int variant) {
    byte[] alphabet = (variant == VARIANT_URL) ? URL : STANDARD;
    int lineLength = (variant == VARIANT_URL) ? Integer.MAX_VALUE : LINE_LENGTH;
    int chars = (data.length + 2) / 3 * 4;
    int breaks = (chars == 0) ? 0 : (chars - 1) / Math.min(lineLength, chars);
    byte[] out = new byte[chars + breaks];
    int o = 0;
    int column = 0;
    for (int i = 0; i < data.length; i += 3) {
      int b0 = data[i] & 0xff;
      int b1 = (i + 1 < data.length) ? data[i + 1] & 0xff : 0;
      int b2 = (i + 2 < data.length) ? data[i + 2] & 0xff : 0;
      if (column == lineLength) {
        out[o++] = '\n';
        column = 0;
      }
      out[o++] = alphabet[b0 >> 2];
      out[o++] = alphabet[((b0 & 0x03) << 4) | (b1 >> 4)];
      out[o++] = (i + 1 < data.length) ? alphabet[((b1 & 0x0f) << 2) | (b2 >> 6)] : (byte) '=';
      out[o++] = (i + 2 < data.length) ? alphabet[b2 & 0x3f] : (byte) '=';
      column += 4;
    }
    return out;
  }

  /**
   * Decodes text of either alphabet. Lines that start with "-----" (the BEGIN and END lines of a
   * PEM file) and characters outside the alphabet, such as line breaks, are skipped; decoding stops at
   * the first '='.
   */
  public static byte[] decode(byte[] data) {
    byte[] out = new byte[data.length * 3 / 4 + 3];
    int o = 0;
    int bits = 0;
    int count = 0;
    boolean lineStart = true;
    boolean armor = false;
    for (int i = 0; i < data.length; i++) {
      byte c = data[i];
      if (c == '\n' || c == '\r') {
        lineStart = true;
        armor = false;
        continue;
      }
      if (lineStart && i + 5 <= data.length && data[i] == '-' && data[i + 1] == '-' && data[i + 2] == '-'
          && data[i + 3] == '-' && data[i + 4] == '-') {
        armor = true;
      }
      lineStart = false;
      if (armor) {
        continue;
      }
      if (c == '=') {
        break;
      }
      int v = VALUES[c & 0xff];
      if (v < 0) {
        continue;
      }
      bits = (bits << 6) | v;
      if (++count == 4) {
        out[o++] = (byte) (bits >> 16);
        out[o++] = (byte) (bits >> 8);
        out[o++] = (byte) bits;
        bits = 0;
        count = 0;
      }
    }
    if (count == 2) {
      out[o++] = (byte) (bits >> 4);
    } else if (count == 3) {
      out[o++] = (byte) (bits >> 10);
      out[o++] = (byte) (bits >> 2);
    } else if (count == 1) {
      throw new IllegalArgumentException("Truncated Base64 data");
    }
    byte[] result = new byte[o];
    System.arraycopy(out, 0, result, 0, o);
    return result;
  }
}
