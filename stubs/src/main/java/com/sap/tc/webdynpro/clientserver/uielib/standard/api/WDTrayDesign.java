/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDTrayDesign {

	private static final Map VALUES = new HashMap();

	public static final WDTrayDesign FILL = new WDTrayDesign("fill");

	private final String name;

	private WDTrayDesign(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDTrayDesign valueOf(String name) {
		WDTrayDesign v = (WDTrayDesign) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDTrayDesign value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
