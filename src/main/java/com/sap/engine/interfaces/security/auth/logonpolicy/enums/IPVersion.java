package com.sap.engine.interfaces.security.auth.logonpolicy.enums;

/**
 * The version of an IP address, with the length of its addresses in bits.
 */
public enum IPVersion {
  IPV4(32), IPV6(128);

  private final int bitLength;

  private IPVersion(int bitLength) {
    this.bitLength = bitLength;
  }

  public int getBitLength() {
    return bitLength;
  }
}
