/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.table;

import com.torberel.htmlb.enum_.TableColumnType;

import java.util.HashMap;
import java.util.Map;

/** A column of a table view. */
public class TableColumn {

	private String width;
	private boolean encode = true;
	private boolean encodeHeaderCell = true;
	private TableColumnType type;
	private final Map cellTypes = new HashMap();

	public void setWidth(String width) {
		this.width = width;
	}

	public void setEncode(boolean encode) {
		this.encode = encode;
	}

	public void setEncodeHeaderCell(boolean encodeHeaderCell) {
		this.encodeHeaderCell = encodeHeaderCell;
	}

	public void setType(TableColumnType type) {
		this.type = type;
	}

	public TableColumnType getType() {
		return type;
	}

	/** Gives one cell (row counted from 1) a type of its own. */
	public synchronized void setCellType(int row, TableColumnType type) {
		cellTypes.put(Integer.valueOf(row), type);
	}

	/** The type of the cell in the given row: its own, else the column's. */
	public synchronized TableColumnType getCellType(int row) {
		TableColumnType t = (TableColumnType) cellTypes.get(Integer.valueOf(row));
		return t == null ? type : t;
	}
}
