package com.sap.engine.lib.xml.util;

import java.util.Base64;

/**
 * Decoding of Base64 text (as in xsd:base64Binary). XML whitespace between the characters, such
 * as the line breaks of wrapped text, is skipped; any other character outside the alphabet is an
 * error.
 */
public final class BASE64Decoder {

  private BASE64Decoder() {
  }

  /**
   * The data the Base64 text (ASCII bytes) stands for.
   *
   * @throws IllegalArgumentException if the text is not valid Base64
   */
  public static byte[] decode(byte[] text) {
    int n = 0;
    byte[] compact = new byte[text.length];
    for (int i = 0; i < text.length; i++) {
      if (!StringUtils.isWhitespace((char) text[i])) {
        compact[n++] = text[i];
      }
    }
    if (n < text.length) {
      byte[] trimmed = new byte[n];
      System.arraycopy(compact, 0, trimmed, 0, n);
      compact = trimmed;
    }
    return Base64.getDecoder().decode(compact);
  }

}
