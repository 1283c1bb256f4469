package com.sap.engine.lib.xml.util;

import java.util.Base64;

/**
 * Base64 encoding of binary data (as in xsd:base64Binary), in one line with no breaks.
 */
public final class BASE64Encoder {

  private BASE64Encoder() {
  }

  /**
   * The Base64 text of the data, as ASCII bytes.
   */
  public static byte[] encode(byte[] data) {
    return Base64.getEncoder().encode(data);
  }

}
