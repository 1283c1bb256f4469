package com.sap.i18n.cp;

/**
 * String helpers of the converters.
 */
final class StrUtil {
  private StrUtil() {}

  /**
   * @return the bytes as hexadecimal text, e.g. "81 40", for traces
   */
  static String buildByteString(byte[] ab) {
    StringBuilder sb = new StringBuilder(ab.length * 3);
    for (int i = 0; i < ab.length; i++) {
      if (i > 0) sb.append(' ');
      sb.append(Character.forDigit((ab[i] >> 4) & 0xf, 16)).append(Character.forDigit(ab[i] & 0xf, 16));
    }
    return sb.toString();
  }
}
