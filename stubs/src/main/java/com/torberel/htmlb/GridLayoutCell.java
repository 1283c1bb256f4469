/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb;

import com.torberel.htmlb.enum_.CellHAlign;

/** One cell of a grid layout holding one control. */
public class GridLayoutCell extends Container {

	private CellHAlign hAlignment;
	private int colSpan = 1;

	public GridLayoutCell(Component content) {
		addComponent(content);
	}

	public void setHAlignment(CellHAlign hAlignment) {
		this.hAlignment = hAlignment;
	}

	public CellHAlign getHAlignment() {
		return hAlignment;
	}

	public void setColSpan(int colSpan) {
		this.colSpan = colSpan;
	}

	public int getColSpan() {
		return colSpan;
	}
}
