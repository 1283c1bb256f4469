/*
 * Converts between byte arrays and uppercase hexadecimal text using two lookup tables, one from
 * nibble value to digit and one from character back to value, or -1 when the character is not a
 * hex digit. Encoding writes two digits per byte, while decoding pairs digits back into bytes, and
 * the string "0" stands for an empty array in both directions.
 */
package com.zalmefen.lib.schema.builtin;

import com.sap.engine.lib.schema.exception.SchemaException;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

final public class Hex {

  private static final char[] INT_TO_HEX = new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
                                       '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

  private static final int[] HEX_TO_INT = new int[256];

  static {
    Arrays.fill(HEX_TO_INT, -1);
    HEX_TO_INT['0'] = 0; HEX_TO_INT['1'] = 1;  HEX_TO_INT['2'] = 2; HEX_TO_INT['3'] = 3;
    HEX_TO_INT['4'] = 4; HEX_TO_INT['5'] = 5;  HEX_TO_INT['6'] = 6; HEX_TO_INT['7'] = 7;
    HEX_TO_INT['8'] = 8; HEX_TO_INT['9'] = 9;  HEX_TO_INT['a'] = HEX_TO_INT['A'] = 10;
    HEX_TO_INT['b'] = HEX_TO_INT['B'] = 11; HEX_TO_INT['c'] = HEX_TO_INT['C'] = 12;
    HEX_TO_INT['d'] = HEX_TO_INT['D'] = 13; HEX_TO_INT['e'] = HEX_TO_INT['E'] = 14;
    HEX_TO_INT['f'] = HEX_TO_INT['F'] = 15;
  }

  private Hex() { }

  // since byte is signed, if byte value >= 0x80, it is interpreted as a negative number.
  // so if you output integer:
  //   int x = ( ( int )( ( byte )( 128 ) ) );
  //  "x" will be equal to -128 (0xFFFFFF80);

  /** Encodes hex octects into character sequence
   */

  public static String encode(byte[] bytes, int start, int end) {
    if(bytes == null || start < 0 || end > bytes.length || start > end) throw new IllegalArgumentException();
    // Only a wholly empty array gives "0"; an empty range of a non-empty array returns "".
    if(bytes.length == 0) return "0";

    StringBuffer buffer = new StringBuffer();
    for(int i = start; i < end; i++) {
      // Masking before the shift drops the sign extension, so byte 0x9C becomes '9' then 'C'.
      buffer.append(INT_TO_HEX[(bytes[i] & 0xF0) >> 4]);
      buffer.append(INT_TO_HEX[ bytes[i] &  0x0F]);
    }

    return buffer.toString();
  }
  
  public static String encode(byte[] bytes) {
	return encode(bytes, 0, bytes.length);
  }

  public static byte[] decode(String s) throws SchemaException {
    if(s == null) throw new IllegalArgumentException();
    if(s.equals("0")) return new byte[0];

    int           ls = s.length();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // An odd length makes the first digit a lone low nibble: "ABC" decodes to 0x0A, 0xBC.
    boolean       odd = (ls & 1) == 1;
    int           x = 0;

    for(int i = 0; i < ls; i++) {
      char ch = s.charAt(i);
      // Characters above 255 are rejected before they could index past the 256-entry table.
      if(ch < 0 || ch > (char)255 || HEX_TO_INT[ch] == -1) throw new SchemaException("Illegal character in hex binary, '" + ch + "'.");
      if(odd == false) {
        x = HEX_TO_INT[ch] << 4; odd = true;
      } else {
        x |= HEX_TO_INT[ch]; odd = false;
        out.write(x);
      }
    }

    return out.toByteArray();
  }

}
