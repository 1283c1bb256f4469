package com.sap.mw.jco.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Base64 decoding skips characters outside the alphabet, such as line breaks.
 */
public class CodecsTest {

  @Test
  public void paddedBase64WithTrailingLineBreakDecodesToItsBytesOnly() {
    assertEquals("4142", Codecs.Hex.encode(Codecs.Base64.decode("QUI=\r\n")));
  }
}
