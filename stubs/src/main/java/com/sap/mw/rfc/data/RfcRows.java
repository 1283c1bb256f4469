/*
 * Stand-in for the RFC engine (com.sap.mw.rfc), the library that talks the RFC protocol to a
 * remote ABAP system; that host is not part of this build and not reachable here. This class: rows
 * of one of the engine's own tables, kept as bytes.
 */
package com.sap.mw.rfc.data;

import com.sap.mw.rfc.api.IRfcTable;

import java.util.ArrayList;

public class RfcRows implements IRfcTable {
  private final String name;
  private final ArrayList rows = new ArrayList();
  private boolean active;

  RfcRows(String name) {
    this.name = name;
  }

  public String getName() { return name; }
  public byte[] getBytes(int row) { return (byte[]) rows.get(row); }
  public void setBytes(int row, byte[] rfcBytes) { rows.set(row, rfcBytes); active = true; }
  public void appendRow(byte[] rfcBytes) { rows.add(rfcBytes); active = true; }
  public void appendRows(int numRows) { for (int i = 0; i < numRows; i++) rows.add(new byte[0]); active = true; }
  public void clear() { rows.clear(); active = true; }
  public int getNumRows() { return rows.size(); }
  public int getRowLength() { return rows.isEmpty() ? 0 : ((byte[]) rows.get(0)).length; }

  /** True once the partner sent this table. */
  public boolean isActive() { return active; }
}
