package com.sap.engine.library.monitor;

import java.io.Serializable;

/**
 * This Node provides a common interface for an External Monitor to provide a table.
 * In contrast to IStateMonitorNode or a complete String this node takes complete tables and holds them
 * for further processing. This MonitorNode stores its value only locally.
 *
 */
public interface ITableMonitorNode extends IAttributeMonitorNode {

	/**
	 * The header is passed in as a String array but read back as Serializable[] from getHeader.
	 */
	public void setEntries(Serializable[][] aEntries);
	
	public void setHeader(String[] aVector);
	
	/**
	 * Cells are addressed by row first, then column.
	 */
	public void changeEntry (int row, int column, Serializable aString);
	
	public void addRow (Serializable[] aRow);
	
	public Serializable entryAt (int x, int y);
	
	public Serializable[] rowAt(int row);
	
	public Serializable[][] getEntries();
	
	public Serializable[] getHeader();
	
	public void swapRows(int aRow, int anotherRow);
	
	public void resize(int aColumnCount);

	/**
	 * if this table is written persistently, we need to keep track of storage name
	 */
	public void setTableFileName(String aFileName);
	
	public String getTableFileName();

	
}
