/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: the
 * table of a transactional call's data.
 */
package com.sap.mw.rfc.data;

import com.sap.mw.rfc.engine.RfcIoOpenCntl;

public class ARFCSDATA extends RfcRows {
  public ARFCSDATA(RfcIoOpenCntl act_cntl, String name) {
    super(name);
  }
}
