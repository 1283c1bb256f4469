/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: the
 * state table of a transactional call.
 */
package com.sap.mw.rfc.data;

import com.sap.mw.jco.JCO;
import com.sap.mw.rfc.engine.RfcIoOpenCntl;

public class ARFCSSTATE extends RfcRows {
  public ARFCSSTATE(RfcIoOpenCntl act_cntl, String name) {
    super(name);
  }

  public JCO.Table getTable() {
    return new JCO.Table(new JCO.MetaData(getName()));
  }
}
