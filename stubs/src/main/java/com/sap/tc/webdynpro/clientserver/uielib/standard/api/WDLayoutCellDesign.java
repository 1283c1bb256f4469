/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import java.util.HashMap;
import java.util.Map;

public final class WDLayoutCellDesign {

	private static final Map VALUES = new HashMap();

	public static final WDLayoutCellDesign LR_PAD = new WDLayoutCellDesign("lr_pad");

	private final String name;

	private WDLayoutCellDesign(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDLayoutCellDesign valueOf(String name) {
		WDLayoutCellDesign v = (WDLayoutCellDesign) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDLayoutCellDesign value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
