/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.progmodel.model.api;

import java.util.HashMap;
import java.util.Map;

public final class WDModelScopeType {

	private static final Map VALUES = new HashMap();

	public static final WDModelScopeType APPLICATION_SCOPE = new WDModelScopeType("application_scope");

	private final String name;

	private WDModelScopeType(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDModelScopeType valueOf(String name) {
		WDModelScopeType v = (WDModelScopeType) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDModelScopeType value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
