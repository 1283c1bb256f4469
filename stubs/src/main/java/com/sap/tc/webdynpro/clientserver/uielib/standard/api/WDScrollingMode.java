/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDScrollingMode {

	private static final Map VALUES = new HashMap();

	public static final WDScrollingMode AUTO = new WDScrollingMode("auto");
	public static final WDScrollingMode BOTH = new WDScrollingMode("both");
	public static final WDScrollingMode NONE = new WDScrollingMode("none");

	private final String name;

	private WDScrollingMode(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDScrollingMode valueOf(String name) {
		WDScrollingMode v = (WDScrollingMode) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDScrollingMode value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
