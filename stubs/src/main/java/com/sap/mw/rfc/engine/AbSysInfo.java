/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: the
 * engine's information on the own host.
 */
package com.sap.mw.rfc.engine;

import java.net.InetAddress;

public class AbSysInfo {
  public static final String host;

  static {
    String h;
    try {
      h = InetAddress.getLocalHost().getHostName();
    } catch (Exception e) {
      h = "localhost";
    }
    host = h;
  }
}
