/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: a
 * character parameter of the engine's own calls.
 */
package com.sap.mw.rfc.data;

import com.sap.mw.rfc.api.IRfcParameter;
import com.sap.mw.rfc.engine.RfcIoOpenCntl;

public class RfcChars implements IRfcParameter {
  private final String name;
  private final byte[] value;

  public RfcChars(RfcIoOpenCntl act_cntl, String name, int length) {
    this.name = name;
    this.value = new byte[length];
    java.util.Arrays.fill(value, (byte) ' ');
  }

  public String getName() { return name; }
  public int getType() { return 0; }
  public byte[] getBytes() { return value.clone(); }
  public int getNumBytes() { return value.length; }

  public void setBytes(byte[] rfcBytes) {
    System.arraycopy(rfcBytes, 0, value, 0, Math.min(rfcBytes.length, value.length));
  }

  /** The value without trailing blanks. */
  public String toString() {
    return new String(value).trim();
  }

  public int getLength() {
    return toString().length();
  }
}
