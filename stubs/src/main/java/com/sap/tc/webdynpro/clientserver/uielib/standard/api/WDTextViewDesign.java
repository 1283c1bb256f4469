/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDTextViewDesign {

	private static final Map VALUES = new HashMap();

	public static final WDTextViewDesign EMPHASIZED = new WDTextViewDesign("emphasized");
	public static final WDTextViewDesign HEADER1 = new WDTextViewDesign("header1");
	public static final WDTextViewDesign HEADER2 = new WDTextViewDesign("header2");
	public static final WDTextViewDesign LABEL_SMALL = new WDTextViewDesign("label_small");
	public static final WDTextViewDesign LEGEND = new WDTextViewDesign("legend");
	public static final WDTextViewDesign REFERENCE = new WDTextViewDesign("reference");

	private final String name;

	private WDTextViewDesign(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDTextViewDesign valueOf(String name) {
		WDTextViewDesign v = (WDTextViewDesign) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDTextViewDesign value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
