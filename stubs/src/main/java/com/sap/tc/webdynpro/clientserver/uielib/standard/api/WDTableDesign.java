/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDTableDesign {

	private static final Map VALUES = new HashMap();

	public static final WDTableDesign ALTERNATING = new WDTableDesign("alternating");

	private final String name;

	private WDTableDesign(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDTableDesign valueOf(String name) {
		WDTableDesign v = (WDTableDesign) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDTableDesign value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
