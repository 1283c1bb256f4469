package com.sap.engine.services.dc.cm.deploy;

import java.util.HashMap;
import java.util.Map;

/**
 * Which versions of a component already deployed a deployment replaces: all of them, or only
 * lower ones (the deploy API's rule of the same name). Each value is known and stored by its name.
 */
public enum ComponentVersionHandlingRule {

	UPDATE_ALL_VERSIONS("UPDATE_ALL_VERSIONS"),
	UPDATE_LOWER_VERSIONS_ONLY("UPDATE_LOWER_VERSIONS_ONLY");

	private static final Map<String, ComponentVersionHandlingRule> byName = new HashMap<String, ComponentVersionHandlingRule>();

	static {
		for (ComponentVersionHandlingRule value : values()) {
			byName.put(value.name, value);
		}
	}

	private final String name;

	private ComponentVersionHandlingRule(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}

	public static ComponentVersionHandlingRule getComponentVersionHandlingRuleByName(String name) {
		return byName.get(name);
	}
}
