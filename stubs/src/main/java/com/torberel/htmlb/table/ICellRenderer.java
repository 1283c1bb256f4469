/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.table;

import com.torberel.htmlb.rendering.IPageContext;

/** Renders the cells of user-typed columns. */
public interface ICellRenderer {

	void renderCell(int row, int column, TableView tableView, IPageContext rendererContext);
}
