/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.table;

import java.util.Vector;

/** A table model over a vector of row vectors and a vector of column names. */
public class DefaultTableViewModel implements TableViewModel {

	private final Vector data;
	private final Vector columnNames;

	public DefaultTableViewModel(Vector data, Vector columnNames) {
		this.data = data;
		this.columnNames = columnNames;
	}

	public int getRowCount() {
		return data.size();
	}

	public int getColumnCount() {
		return columnNames.size();
	}

	public String getColumnName(int column) {
		return (String) columnNames.elementAt(column - 1);
	}

	public Object getValueAt(int row, int column) {
		return ((Vector) data.elementAt(row - 1)).elementAt(column - 1);
	}
}
