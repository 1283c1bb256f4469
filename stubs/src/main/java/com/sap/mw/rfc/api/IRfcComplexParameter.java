/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: a
 * parameter sent and received as an XML stream.
 */
package com.sap.mw.rfc.api;

import com.sap.mw.rfc.engine.RfcIoOpenCntl;
import com.sap.mw.rfc.exceptions.RfcGetException;
import com.sap.mw.rfc.exceptions.RfcIoException;

public interface IRfcComplexParameter extends IRfcParameter {
  void sendXmlDataStream(RfcIoOpenCntl act_cntl) throws RfcIoException;
  void receiveXmlDataStarted();
  void setXmlBytes(byte[] xmlBytes) throws RfcGetException;
  void receiveXmlDataFinished() throws RfcGetException;
}
