/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.progmodel.api;

import java.util.HashMap;
import java.util.Map;

public final class WDVisibility {

	private static final Map VALUES = new HashMap();

	public static final WDVisibility BLANK = new WDVisibility("blank");
	public static final WDVisibility NONE = new WDVisibility("none");
	public static final WDVisibility VISIBLE = new WDVisibility("visible");

	private final String name;

	private WDVisibility(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDVisibility valueOf(String name) {
		WDVisibility v = (WDVisibility) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDVisibility value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
