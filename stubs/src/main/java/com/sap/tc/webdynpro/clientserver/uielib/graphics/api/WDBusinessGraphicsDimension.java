/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.graphics.api;

import java.util.HashMap;
import java.util.Map;

public final class WDBusinessGraphicsDimension {

	private static final Map VALUES = new HashMap();

	public static final WDBusinessGraphicsDimension PSEUDO_THREE = new WDBusinessGraphicsDimension("pseudo_three");

	private final String name;

	private WDBusinessGraphicsDimension(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDBusinessGraphicsDimension valueOf(String name) {
		WDBusinessGraphicsDimension v = (WDBusinessGraphicsDimension) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDBusinessGraphicsDimension value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
