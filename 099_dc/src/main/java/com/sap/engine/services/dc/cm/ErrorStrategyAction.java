package com.sap.engine.services.dc.cm;

import java.util.HashMap;
import java.util.Map;

/**
 * The step of a deployment or undeployment an error strategy is set for: the check of the
 * batch's prerequisites, and the deployment or undeployment of its items. Each value is known
 * and stored by its name.
 */
public enum ErrorStrategyAction {

	PREREQUISITES_CHECK_ACTION("PREREQUISITES_CHECK_ACTION"),
	DEPLOYMENT_ACTION("DEPLOYMENT_ACTION"),
	UNDEPLOYMENT_ACTION("UNDEPLOYMENT_ACTION");

	private static final Map<String, ErrorStrategyAction> byName = new HashMap<String, ErrorStrategyAction>();

	static {
		for (ErrorStrategyAction value : values()) {
			byName.put(value.name, value);
		}
	}

	private final String name;

	private ErrorStrategyAction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}

	public static ErrorStrategyAction getErrorStrategyActionByName(String name) {
		return byName.get(name);
	}
}
