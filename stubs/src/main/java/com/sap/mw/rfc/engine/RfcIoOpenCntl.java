/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: the
 * state of one open connection (partner, logon and codepage data).
 */
package com.sap.mw.rfc.engine;

public class RfcIoOpenCntl {
  private static boolean generalTrace;

  public long hrfc;
  public long htRFC;
  public boolean used;
  public boolean close_pending;
  public boolean identified;
  public boolean trace;
  public boolean changeComm_cp;
  public String mysapsso2;
  public String destination;
  public String target;
  public String systnr;
  public String sysid;
  public String mandt;
  public String userid;
  public String lang;
  public String own_rel;
  public String partner_rel;
  public String kernel_rel;
  public String partner_type;
  public String own_type;
  public String charset;
  public String codepage;
  public String communication_cp;
  public String rfc_uuid;
  public byte[] unicodeHeader;
  public byte[] conv_id = new byte[8];
  public byte[] th_client_id;
  public char rfc_role;
  public int pcs;
  public int real_pcs;
  public int intformat;

  public static void setGeneralTrace(boolean on) {
    generalTrace = on;
  }

  public void ab_rfcreset_send() {
  }

  public void ab_rfccount(int count) {
  }
}
