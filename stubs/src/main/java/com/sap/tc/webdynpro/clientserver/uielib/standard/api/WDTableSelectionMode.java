/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDTableSelectionMode {

	private static final Map VALUES = new HashMap();

	public static final WDTableSelectionMode MULTI = new WDTableSelectionMode("multi");
	public static final WDTableSelectionMode NONE = new WDTableSelectionMode("none");
	public static final WDTableSelectionMode SINGLE = new WDTableSelectionMode("single");

	private final String name;

	private WDTableSelectionMode(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDTableSelectionMode valueOf(String name) {
		WDTableSelectionMode v = (WDTableSelectionMode) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDTableSelectionMode value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
