/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDGroupDesign {

	private static final Map VALUES = new HashMap();

	public static final WDGroupDesign SAPCOLOR = new WDGroupDesign("sapcolor");
	public static final WDGroupDesign SECONDARYCOLOR = new WDGroupDesign("secondarycolor");

	private final String name;

	private WDGroupDesign(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDGroupDesign valueOf(String name) {
		WDGroupDesign v = (WDGroupDesign) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDGroupDesign value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
