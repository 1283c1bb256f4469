/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: the
 * table of open connections; none can be opened here, so it stays empty.
 */
package com.sap.mw.rfc.engine;

import com.sap.mw.jco.util.ConnectionInfo;

public class RfcIoControl {
  public static RfcIoOpenCntl ab_rfccntl(long handle) {
    return null;
  }

  public static long ab_rfcaccept(int type, RfcPlaybackInfo info) {
    return 0;
  }

  public static ConnectionInfo[] getConnectionsInfo() {
    return new ConnectionInfo[0];
  }
}
