/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDDateSelectionMode {

	private static final Map VALUES = new HashMap();

	public static final WDDateSelectionMode RANGE = new WDDateSelectionMode("range");

	private final String name;

	private WDDateSelectionMode(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDDateSelectionMode valueOf(String name) {
		WDDateSelectionMode v = (WDDateSelectionMode) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDDateSelectionMode value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
