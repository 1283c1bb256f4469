/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: the
 * gateway registration of server programs; no gateway is reachable here.
 */
package com.sap.mw.rfc.driver;

import com.sap.mw.rfc.api.RfcRegisterInfo;
import com.sap.mw.rfc.exceptions.RfcException;

public class RfcTypeRegisterCpic {
  public static int getNumServerConnections(RfcRegisterInfo info) throws RfcException {
    throw new RfcException(1, "Connect to gateway " + info.gwhost + "/" + info.gwserv + " failed: no gateway reachable", 102, "RFC_ERROR_COMMUNICATION", 0, true);
  }
}
