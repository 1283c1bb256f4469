/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDInputFieldAlignment {

	private static final Map VALUES = new HashMap();

	public static final WDInputFieldAlignment CENTER = new WDInputFieldAlignment("center");
	public static final WDInputFieldAlignment FORCED_LEFT = new WDInputFieldAlignment("forcedLeft");
	public static final WDInputFieldAlignment LEFT = new WDInputFieldAlignment("left");

	private final String name;

	private WDInputFieldAlignment(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDInputFieldAlignment valueOf(String name) {
		WDInputFieldAlignment v = (WDInputFieldAlignment) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDInputFieldAlignment value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
