/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.services.session.api;

import java.util.HashMap;
import java.util.Map;

public final class WDWindowPos {

	private static final Map VALUES = new HashMap();

	public static final WDWindowPos CENTER = new WDWindowPos("center");

	private final String name;

	private WDWindowPos(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDWindowPos valueOf(String name) {
		WDWindowPos v = (WDWindowPos) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDWindowPos value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
