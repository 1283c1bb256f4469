/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: the
 * calls of the RFC interface. Opening a connection or registering at a gateway fails, as no such
 * host exists here; every other call names a handle, and no handle can exist.
 */
package com.sap.mw.rfc.api;

import com.sap.mw.rfc.engine.RfcIoOpenCntl;
import com.sap.mw.rfc.exceptions.RfcException;

public class RfcApi {
  private static final String VERSION = "stand-in, no RFC engine";

  public static String RfcgetVersion() {
    return VERSION;
  }

  public static long RfcOpen(RfcOptions options) throws RfcException {
    String host = options.get("ashost") != null ? options.get("ashost") : options.get("mshost") != null ? options.get("mshost") : options.get("gwhost");
    throw new RfcException(1, "Connect to gateway failed: partner '" + host + "' not reached (no RFC engine in this build)", 102,
      "RFC_ERROR_COMMUNICATION", 0, true);
  }

  public static long RfcAccept(RfcRegisterInfo info) throws RfcException {
    throw new RfcException(1, "Connect to gateway failed: gateway '" + info.gwhost + "' not reached (no RFC engine in this build)", 102,
      "RFC_ERROR_COMMUNICATION", 0, true);
  }

  private static RfcException invalid(long handle) {
    return new RfcException(18, "Invalid handle " + handle, 108, "RFC_ERROR_INTERNAL", handle, true);
  }

  public static void RfcIsValidHandle(long handle) throws RfcException { throw invalid(handle); }
  public static void RfcClose(long handle) { }
  public static void RfcAbort(long handle, String message) throws RfcException { throw invalid(handle); }
  public static void rfcAbort(RfcIoOpenCntl act_cntl, String message) { }
  public static int RfcListen(long handle, int seconds) throws RfcException { throw invalid(handle); }
  public static String RfcGetName(long handle) throws RfcException { throw invalid(handle); }
  public static String RfcGetTicket(long handle) throws RfcException { throw invalid(handle); }
  public static void RfcSetClientId(long handle, byte[] passport) throws RfcException { throw invalid(handle); }
  public static byte[] RfcGetClientId(long handle) throws RfcException { throw invalid(handle); }
  public static boolean RfcSncMode(long handle) throws RfcException { throw invalid(handle); }
  public static String RfcSncPartnerName(long handle) throws RfcException { throw invalid(handle); }
  public static byte[] RfcSncPartnerAclKey(long handle) throws RfcException { throw invalid(handle); }
  public static String RfcCreateTransID(long handle) throws RfcException { throw invalid(handle); }
  public static void RfcConfirmTransId(long handle, String tid) throws RfcException { throw invalid(handle); }

  public static void RfcCall(long handle, String function, IRfcParameter[] exporting, IRfcParameter[] changing, IRfcTable[] tables) throws RfcException {
    throw invalid(handle);
  }

  public static void RfcReceive(long handle, IRfcParameter[] importing, IRfcParameter[] changing, IRfcTable[] tables) throws RfcException {
    throw invalid(handle);
  }

  public static void RfcCallReceive(long handle, String function, IRfcParameter[] exporting, IRfcParameter[] importing, IRfcParameter[] changing,
                                    IRfcTable[] tables) throws RfcException {
    throw invalid(handle);
  }

  public static void RfcQueueInsert(long handle, String function, IRfcParameter[] exporting, IRfcTable[] tables, String queue, int count, String tid)
    throws RfcException {
    throw invalid(handle);
  }

  public static void RfcGetData(long handle, IRfcParameter[] importing, IRfcParameter[] changing, IRfcTable[] tables) throws RfcException {
    throw invalid(handle);
  }

  public static void RfcSendData(long handle, IRfcParameter[] exporting, IRfcParameter[] changing, IRfcTable[] tables) throws RfcException {
    throw invalid(handle);
  }

  public static void RfcRaise(long handle, String exception) throws RfcException { throw invalid(handle); }

  public static void RfcRaiseErrorMessage(long handle, String key, String message, String messageClass, char messageType, String messageNumber,
                                          String[] parameters) throws RfcException {
    throw invalid(handle);
  }
}
