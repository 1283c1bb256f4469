/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDToolBarButtonDesign {

	private static final Map VALUES = new HashMap();

	public static final WDToolBarButtonDesign NEXT = new WDToolBarButtonDesign("next");
	public static final WDToolBarButtonDesign PREVIOUS = new WDToolBarButtonDesign("previous");

	private final String name;

	private WDToolBarButtonDesign(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDToolBarButtonDesign valueOf(String name) {
		WDToolBarButtonDesign v = (WDToolBarButtonDesign) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDToolBarButtonDesign value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
