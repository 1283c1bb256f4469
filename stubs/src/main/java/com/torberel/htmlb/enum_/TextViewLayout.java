/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.enum_;

public final class TextViewLayout {

	public static final TextViewLayout BLOCK = new TextViewLayout("BLOCK");

	private final String name;

	private TextViewLayout(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
