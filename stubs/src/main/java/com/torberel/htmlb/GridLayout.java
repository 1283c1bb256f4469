/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb;

import com.torberel.htmlb.rendering.IPageContext;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/** Controls placed in rows and columns (both counted from 1). */
public class GridLayout extends Container {

	private final Map cells = new TreeMap();
	private int cellPadding;

	public void setCellPadding(int cellPadding) {
		this.cellPadding = cellPadding;
	}

	public int getCellPadding() {
		return cellPadding;
	}

	public void addCell(int row, int column, GridLayoutCell cell) {
		cells.put(Long.valueOf(((long) row << 32) | column), cell);
	}

	public void addComponent(int row, int column, Component component) {
		addCell(row, column, new GridLayoutCell(component));
	}

	public void addColSpanComponent(int row, int column, Component component, int colSpan) {
		GridLayoutCell cell = new GridLayoutCell(component);
		cell.setColSpan(colSpan);
		addCell(row, column, cell);
	}

	/** The cell at the given place, or null. */
	public GridLayoutCell getCell(int row, int column) {
		return (GridLayoutCell) cells.get(Long.valueOf(((long) row << 32) | column));
	}

	public void render(IPageContext context) {
		super.render(context);
		for (Iterator it = cells.values().iterator(); it.hasNext();) {
			((Component) it.next()).render(context);
		}
	}
}
