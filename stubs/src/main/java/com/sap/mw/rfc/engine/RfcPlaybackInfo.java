/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: the
 * data of a transactional call replayed on a local handle.
 */
package com.sap.mw.rfc.engine;

import com.sap.mw.rfc.data.ARFCSDATA;

public class RfcPlaybackInfo {
  public ARFCSDATA itab_h;

  public void checkParameters() {
    if (itab_h == null)
      throw new IllegalStateException("No transaction data to play back");
  }
}
