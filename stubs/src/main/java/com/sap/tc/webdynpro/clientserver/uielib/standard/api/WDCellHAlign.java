/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDCellHAlign {

	private static final Map VALUES = new HashMap();

	public static final WDCellHAlign CENTER = new WDCellHAlign("center");
	public static final WDCellHAlign END_OF_LINE = new WDCellHAlign("endOfLine");
	public static final WDCellHAlign JUSTIFY = new WDCellHAlign("justify");
	public static final WDCellHAlign LEFT = new WDCellHAlign("left");
	public static final WDCellHAlign RIGHT = new WDCellHAlign("right");

	private final String name;

	private WDCellHAlign(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDCellHAlign valueOf(String name) {
		WDCellHAlign v = (WDCellHAlign) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDCellHAlign value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
