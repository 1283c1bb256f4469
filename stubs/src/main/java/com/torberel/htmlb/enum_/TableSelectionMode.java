/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.enum_;

public final class TableSelectionMode {

	public static final TableSelectionMode MULTISELECT = new TableSelectionMode("MULTISELECT");
	public static final TableSelectionMode NONE = new TableSelectionMode("NONE");
	public static final TableSelectionMode SINGLESELECT = new TableSelectionMode("SINGLESELECT");

	private final String name;

	private TableSelectionMode(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
