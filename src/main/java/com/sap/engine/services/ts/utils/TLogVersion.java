package com.sap.engine.services.ts.utils;

/**
 * The version of a transaction log: the bytes that tell one log of the service from another. Its
 * readable form goes into the messages of the log's exceptions.
 */
public class TLogVersion {

  private final byte[] version;

  public TLogVersion(byte[] version) {
    this.version = version;
  }

  /**
   * The version's bytes as hexadecimal digits, two per byte.
   */
  public String readableToString() {
    StringBuilder result = new StringBuilder(version.length * 2);
    for (byte b : version) {
      result.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
    }
    return result.toString();
  }
}
