/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class:
 * reading the name of the function called on a handle.
 */
package com.sap.mw.rfc.engine;

import com.sap.mw.rfc.exceptions.RfcException;

public class RfcGetName {
  public static String ab_RfcDispatchLoc(RfcIoOpenCntl act_cntl) throws RfcException {
    throw new RfcException(18, "Invalid handle", 108, "RFC_ERROR_INTERNAL", act_cntl == null ? 0 : act_cntl.hrfc, true);
  }
}
