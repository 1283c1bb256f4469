package com.sap.engine.lib.security.http;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 digest of HTTP digest authentication and its text form.
 */
public class DigestUtil {

  private static final char[] HEX = "0123456789abcdef".toCharArray();

  /**
   * A new MD5 digest.
   */
  public static MessageDigest messageDigest() {
    try {
      return MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      // Every Java runtime has MD5.
      throw new IllegalStateException(e);
    }
  }

  /**
   * The digest as 32 lower case hex digits, the form digest authentication sends.
   */
  public static String md5Encode(byte[] digest) {
    char[] text = new char[digest.length * 2];
    for (int i = 0; i < digest.length; i++) {
      text[2 * i] = HEX[(digest[i] >> 4) & 0x0f];
      text[2 * i + 1] = HEX[digest[i] & 0x0f];
    }
    return new String(text);
  }
}
