/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDCellBackgroundDesign {

	private static final Map VALUES = new HashMap();

	public static final WDCellBackgroundDesign BORDER = new WDCellBackgroundDesign("border");
	public static final WDCellBackgroundDesign FILL1 = new WDCellBackgroundDesign("fill1");
	public static final WDCellBackgroundDesign FILL2 = new WDCellBackgroundDesign("fill2");
	public static final WDCellBackgroundDesign FILL3 = new WDCellBackgroundDesign("fill3");
	public static final WDCellBackgroundDesign HEADER = new WDCellBackgroundDesign("header");
	public static final WDCellBackgroundDesign PLAIN = new WDCellBackgroundDesign("plain");

	private final String name;

	private WDCellBackgroundDesign(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDCellBackgroundDesign valueOf(String name) {
		WDCellBackgroundDesign v = (WDCellBackgroundDesign) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDCellBackgroundDesign value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
