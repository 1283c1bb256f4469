/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDCellVAlign {

	private static final Map VALUES = new HashMap();

	public static final WDCellVAlign BOTTOM = new WDCellVAlign("bottom");
	public static final WDCellVAlign MIDDLE = new WDCellVAlign("middle");
	public static final WDCellVAlign TOP = new WDCellVAlign("top");

	private final String name;

	private WDCellVAlign(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDCellVAlign valueOf(String name) {
		WDCellVAlign v = (WDCellVAlign) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDCellVAlign value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
