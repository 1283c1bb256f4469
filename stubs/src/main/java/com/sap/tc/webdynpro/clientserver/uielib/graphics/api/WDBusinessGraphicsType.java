/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.graphics.api;

import java.util.HashMap;
import java.util.Map;

public final class WDBusinessGraphicsType {

	private static final Map VALUES = new HashMap();

	public static final WDBusinessGraphicsType LINES = new WDBusinessGraphicsType("lines");
	public static final WDBusinessGraphicsType PIE = new WDBusinessGraphicsType("pie");
	public static final WDBusinessGraphicsType STACKED_BARS = new WDBusinessGraphicsType("stacked_bars");
	public static final WDBusinessGraphicsType STACKED_COLUMNS = new WDBusinessGraphicsType("stacked_columns");
	public static final WDBusinessGraphicsType TIME_SCATTER = new WDBusinessGraphicsType("time_scatter");

	private final String name;

	private WDBusinessGraphicsType(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDBusinessGraphicsType valueOf(String name) {
		WDBusinessGraphicsType v = (WDBusinessGraphicsType) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDBusinessGraphicsType value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
