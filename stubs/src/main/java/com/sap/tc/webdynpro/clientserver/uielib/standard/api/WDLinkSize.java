/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDLinkSize {

	private static final Map VALUES = new HashMap();

	public static final WDLinkSize SMALL = new WDLinkSize("small");
	public static final WDLinkSize STANDARD = new WDLinkSize("standard");

	private final String name;

	private WDLinkSize(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDLinkSize valueOf(String name) {
		WDLinkSize v = (WDLinkSize) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDLinkSize value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
