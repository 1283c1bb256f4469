/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.enum_;

public final class CellHAlign {

	public static final CellHAlign LEFT = new CellHAlign("LEFT");

	private final String name;

	private CellHAlign(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
