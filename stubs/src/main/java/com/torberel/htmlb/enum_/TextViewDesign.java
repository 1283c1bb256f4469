/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.enum_;

public final class TextViewDesign {

	public static final TextViewDesign EMPHASIZED = new TextViewDesign("EMPHASIZED");
	public static final TextViewDesign HEADER1 = new TextViewDesign("HEADER1");
	public static final TextViewDesign REFERENCE = new TextViewDesign("REFERENCE");

	private final String name;

	private TextViewDesign(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
