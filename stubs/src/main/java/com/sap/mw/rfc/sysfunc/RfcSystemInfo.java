/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: the
 * call asking a partner system for its release and kernel data.
 */
package com.sap.mw.rfc.sysfunc;

import com.sap.mw.jco.JCO;
import com.sap.mw.rfc.engine.RfcIoOpenCntl;
import com.sap.mw.rfc.exceptions.RfcException;

public class RfcSystemInfo {
  public JCO.Structure clientExecute(RfcIoOpenCntl act_cntl) throws RfcException {
    throw new RfcException(1, "No connection to a partner system", 102, "RFC_ERROR_COMMUNICATION", act_cntl == null ? 0 : act_cntl.hrfc, true);
  }
}
