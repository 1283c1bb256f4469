/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: a
 * table parameter as the engine reads and writes it, row by row.
 */
package com.sap.mw.rfc.api;

public interface IRfcTable {
  String getName();
  byte[] getBytes(int row);
  void setBytes(int row, byte[] rfcBytes);
  void appendRow(byte[] rfcBytes);
  void appendRows(int numRows);
  void clear();
  int getNumRows();
  int getRowLength();
}
