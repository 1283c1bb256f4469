/*
 * Stand-in for the web UI framework host (not rebuilt): the values the components use.
 */
package com.sap.tc.webdynpro.services.sal.deployment.api;

import java.util.HashMap;
import java.util.Map;

public final class WDDeployableObjectPartType {

	private static final Map VALUES = new HashMap();

	public static final WDDeployableObjectPartType APPLICATION = new WDDeployableObjectPartType("application");

	private final String name;

	private WDDeployableObjectPartType(String name) {
		this.name = name;
		VALUES.put(name, this);
	}

	/** The value of the given name; a name that is not one of the values above is refused. */
	public static WDDeployableObjectPartType valueOf(String name) {
		WDDeployableObjectPartType v = (WDDeployableObjectPartType) VALUES.get(name);
		if (v == null) {
			throw new IllegalArgumentException("no WDDeployableObjectPartType value " + name);
		}
		return v;
	}

	public String toString() {
		return name;
	}
}
