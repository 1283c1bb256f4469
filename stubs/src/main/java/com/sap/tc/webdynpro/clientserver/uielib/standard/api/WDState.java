/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDState {

	private static final Map VALUES = new HashMap();

	public static final WDState REQUIRED = new WDState("required");

	private final String name;

	private WDState(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDState valueOf(String name) {
		WDState v = (WDState) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDState value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
