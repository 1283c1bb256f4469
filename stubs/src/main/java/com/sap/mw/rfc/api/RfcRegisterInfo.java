/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: the
 * registration data of a server program at a gateway.
 */
package com.sap.mw.rfc.api;

public class RfcRegisterInfo {
  public String tpname;
  public String gwhost;
  public String gwserv;
  public String saprouter;
  public String snc_myname;
  public String snc_lib;
  public boolean rfc_trace;
  public boolean snc_mode;
  public byte snc_qop;
  public byte allocationType;

  public String toString() {
    return "tpname=" + tpname + " gwhost=" + gwhost + " gwserv=" + gwserv + (saprouter == null ? "" : " saprouter=" + saprouter);
  }
}
