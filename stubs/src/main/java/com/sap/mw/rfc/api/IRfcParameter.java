/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: a
 * parameter as the engine reads and writes it (bytes in the RFC form).
 */
package com.sap.mw.rfc.api;

public interface IRfcParameter {
  String getName();
  int getType();
  byte[] getBytes();
  void setBytes(byte[] rfcBytes);
  int getNumBytes();
}
