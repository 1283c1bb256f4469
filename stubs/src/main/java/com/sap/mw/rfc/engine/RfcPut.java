/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class:
 * writing a block of the RFC stream; no connection exists here, so every write fails.
 */
package com.sap.mw.rfc.engine;

import com.sap.mw.rfc.exceptions.RfcIoException;

public class RfcPut {
  public static void ab_rfcput(RfcIoOpenCntl act_cntl, int id, byte[] data, int length, int offset) throws RfcIoException {
    if (act_cntl == null || !act_cntl.used)
      throw new RfcIoException("No open RFC connection to write to");
  }
}
