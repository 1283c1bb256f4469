/*
 * Converts between bytes and two text forms: upper-case hexadecimal in the nested Hex class, and
 * Base64 with "=" padding in the nested Base64 class. Both classes are stateless apart from fixed
 * lookup tables. Hex.decode and the Base64 methods taking a whole String or array only check for
 * null and forward to the offset/length versions, which do the work. Every method taking an object
 * returns an empty result for null instead of throwing.
 */
package com.sap.mw.jco.util;

public class Codecs {

  public static class Hex {
    private static char[] hex = {
      '0', '1', '2', '3',
      '4', '5', '6', '7',
      '8', '9', 'A', 'B',
      'C', 'D', 'E', 'F'
    };
    
    /**
     * Writes two characters per byte, high nibble first, so {0x0F, (byte)0xA0} gives "0FA0". The &
     * 0xF after the shift drops the sign bits that a negative byte brings in.
     */
    public static final String encode(byte[] value) {
      if (value == null)
        return "";
      char[] s = new char[value.length * 2];
      int k = 0;
      for(int i = 0;i<value.length;++i) {
        s[k++] = hex[((value[i] >> 4) & 0xF)];
        s[k++] = hex[(value[i] & 0xF)];
      }
      return new String(s);
    }

    public static final String encode(byte value) {
      char[] s = new char[2];
      s[0] = hex[((value >> 4) & 0xF)];
      s[1] = hex[(value & 0xF)];
      return new String(s);
    }

    public static final String encode(char value) {
      char[] s = new char[4];
      s[0] = hex[((value >> 12) & 0xF)];
      s[1] = hex[((value >> 8) & 0xF)];
      s[2] = hex[((value >> 4) & 0xF)];
      s[3] = hex[(value & 0xF)];
      return new String(s);
    }

    /**
     * Fixed width with leading zeros, for example 255 gives "000000FF"; negative values print
     * their two's-complement form.
     */
    public static final String encode(int value) {
      char[] s = new char[8];
      s[0] = hex[((value >> 28) & 0xF)];
      s[1] = hex[((value >> 24) & 0xF)];
      s[2] = hex[((value >> 20) & 0xF)];
      s[3] = hex[((value >> 16) & 0xF)];
      s[4] = hex[((value >> 12) & 0xF)];
      s[5] = hex[((value >> 8) & 0xF)];
      s[6] = hex[((value >> 4) & 0xF)];
      s[7] = hex[(value & 0xF)];
      return new String(s);
    }
    
    public static final byte[] decode(String value) {
      if (value == null)
        return new byte[0];
      char[] chars = value.toCharArray();
      return decode(chars, 0, chars.length);
    }

    public static final byte[] decode(char[] chars, int offset, int length) {
      if (chars == null)
        return new byte[0];
      // (length + 1) / 2 rounds up, so an odd count such as "ABC" gives two bytes, 0xAB and 0xC0,
      // with the last digit in the high nibble.
      byte[] buf = new byte[((length + 1) / 2)];
      for(int i=0;i<length;++i) {
        byte d = (byte)Character.digit(chars[offset+i], 16);
        // even positions fill the high nibble, odd positions the low nibble
        buf[i >> 1] |= (d << ((1 - (i & 1)) << 2));
      }
      return buf;
    }

    /**
     * For valid digits the result is 0 to 255, for example ('7','F') gives 127.
     */
    public static final int decode(char high, char low) {
      return Character.digit(high,16) * 16 + Character.digit(low,16);
    }
    
  }
  
  public static class Base64 {
    /**
     * The 65th character '=' is padding only. The static block fills the inverse table for the
     * first 64 characters, so '=' keeps the -1 marker.
     */
    private static final char[] base64_table = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    private static final byte[] base64_inv_table = new byte[256];
    
    static {
      for(int i = 0;i<256;++i)
        base64_inv_table[i] = -1;
      for(int i = 0;i<64;++i)
        base64_inv_table[base64_table[i]] = (byte)i;
    }
    
    public static final char[] encode(String value) {
      if (value == null)
        return new char[0];
      // getBytes uses the platform default charset, so the same string can encode differently on
      // JVMs with different defaults.
      byte[] raw = value.getBytes();
      return encode(raw,0,raw.length);
    }
    
    public static final char[] encode(byte[] bytes) {
      if (bytes == null)
        return new char[0];
      return encode(bytes,0,bytes.length);
    }
    
    public static final char[] encode(byte[] bytes, int offset, int length) {
        if (bytes == null || length<=0)
          return new char[0];

        // Output rounds up to whole four-character groups, for example 5 bytes give 4 * 2 = 8
        // characters.
        char[] s = new char[4 * ((length + 2)/ 3)];
        // n marks the end of the last complete three-byte group: for length 5 at offset 0 it is 3,
        // leaving 2 bytes for the tail.
        int n = offset+length-(length % 3);
        int pos = 0;
        int v;
        
        for(int i = offset;i<n;i+=3) {
          // The masks undo sign extension so each byte adds exactly 8 bits to the 24-bit group,
          // which is then cut into four 6-bit indexes.
          v = ((bytes[i] << 16) & 0x00FF0000) |
              ((bytes[i + 1] << 8) & 0x0000FF00) |
              (bytes[i + 2] & 0x000000FF);
          s[pos++] = base64_table[(v >> 18) & 0x3F];
          s[pos++] = base64_table[(v >> 12) & 0x3F];
          s[pos++] = base64_table[(v >> 6) & 0x3F];
          s[pos++] = base64_table[v & 0x3F];
        }

        n = length % 3;
        int i = offset+length-n;
        
        // Two leftover bytes give 16 bits, enough for three characters plus one '='. One leftover
        // byte gives two characters plus '=='.
        if (n == 2) {
          v = (bytes[i] << 16) |
              (bytes[i + 1] << 8);
          v = ((bytes[i] << 16) & 0x00FF0000) |
              ((bytes[i + 1] << 8) & 0x0000FF00);
          s[pos++] = base64_table[(v >> 18) & 0x3F];
          s[pos++] = base64_table[(v >> 12) & 0x3F];
          s[pos++] = base64_table[(v >> 6) & 0x3F];
          s[pos++] = '=';
        }
        else
          if (n == 1) {
            v = ((bytes[i] << 16) & 0x00FF0000);
            s[pos++] = base64_table[(v >> 18) & 0x3F];
            s[pos++] = base64_table[(v >> 12) & 0x3F];
            s[pos++] = '=';
            s[pos++] = '=';
          }

        return s;
    }
    
    public static final byte[] decode(String value) {
      if (value == null)
        return new byte[0];
      char[] chars = value.toCharArray();
      return decode(chars, 0, chars.length);
    }
    
    public static final byte[] decode(char[] chars) {
      if (chars == null)
        return new byte[0];
      return decode(chars,0,chars.length);
    }
    
    public static final byte[] decode(char[] chars, int offset, int length) {
      if (chars == null)
        return new byte[0];
      byte[] s;
      int len = 0;
      int shift = 0;
      int accum = 0;
      int index = 0;
      int tmp_length = length;
      // characters outside the alphabet (other than padding) are skipped
      for (int i = offset;i<offset+length;++i) {
        int value = base64_inv_table[(chars[i] & 0xff)];
        if (value < 0 && chars[i] != '=')
          --tmp_length;
      }

      // Estimates the size from the count of alphabet and '=' characters, minus one for each of
      // the last two input characters that is '='. For example "TWE=" gives 3 - 1 = 2 bytes.
      len = ((tmp_length + 3) / 4) * 3;

      if (tmp_length > 0) {
        if (chars[offset+length - 1] == '=')
          --len;
      }
      if (tmp_length > 1) {
        if (chars[offset+length - 2] == '=')
          --len;
      }

      s = new byte[len];

      for(int i = offset;i<offset+length;++i) {
        int value = base64_inv_table[(chars[i] & 0xff)];
        // Each valid character adds six bits, and a byte is written whenever eight or more are
        // buffered. '=' and skipped characters add nothing, and fewer than eight leftover bits are
        // dropped.
        if (value >= 0) {
          accum <<= 6;
          shift += 6;
          accum |= value;
          if (shift >= 8) {
            shift -= 8;
            s[index++] = (byte)((accum >> shift) & 0xff);
          }
        }
      }

      // Shrinks the array when fewer bytes came out than estimated, for example unpadded "TWE" is
      // estimated at 3 bytes but yields 2.
      if (index < len) {
        byte[] t = new byte[index];
        System.arraycopy(s, 0, t, 0, index);
        s = t;
      }
      return s;
    }

  }
  
}
