/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDTableColumnHAlign {

	private static final Map VALUES = new HashMap();

	public static final WDTableColumnHAlign CENTER = new WDTableColumnHAlign("center");
	public static final WDTableColumnHAlign LEFT = new WDTableColumnHAlign("left");

	private final String name;

	private WDTableColumnHAlign(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDTableColumnHAlign valueOf(String name) {
		WDTableColumnHAlign v = (WDTableColumnHAlign) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDTableColumnHAlign value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
