/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.enum_;

public final class TableCellStyle {

	public static final TableCellStyle GROUP_LEVEL2 = new TableCellStyle("GROUP_LEVEL2");
	public static final TableCellStyle GROUP_LEVEL3 = new TableCellStyle("GROUP_LEVEL3");

	private final String name;

	private TableCellStyle(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
