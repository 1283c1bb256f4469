/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.enum_;

public final class TableColumnType {

	public static final TableColumnType INPUT = new TableColumnType("INPUT");
	public static final TableColumnType USER = new TableColumnType("USER");

	private final String name;

	private TableColumnType(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
