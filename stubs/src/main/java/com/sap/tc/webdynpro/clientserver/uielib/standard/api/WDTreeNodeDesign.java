/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDTreeNodeDesign {

	private static final Map VALUES = new HashMap();

	public static final WDTreeNodeDesign EMPHASIZED = new WDTreeNodeDesign("emphasized");
	public static final WDTreeNodeDesign STANDARD = new WDTreeNodeDesign("standard");

	private final String name;

	private WDTreeNodeDesign(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDTreeNodeDesign valueOf(String name) {
		WDTreeNodeDesign v = (WDTreeNodeDesign) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDTreeNodeDesign value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
