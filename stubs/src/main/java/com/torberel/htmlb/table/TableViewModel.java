/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.table;

/** Rows and columns of a table, counted from 1. */
public interface TableViewModel {

	int getRowCount();

	int getColumnCount();

	Object getValueAt(int row, int column);
}
