package com.sap.engine.services.dc.cm.undeploy;

import java.util.HashMap;
import java.util.Map;

/**
 * What is done with the deployed components that depend on one to undeploy:
 * stop, undeploy them too, or skip the item. Each value is known and stored
 * by its name.
 */
public enum UndeploymentStrategy {

	IF_DEPENDING_STOP("IF_DEPENDING_STOP"),
	UNDEPLOY_DEPENDING("UNDEPLOY_DEPENDING"),
	SKIP_DEPENDING("SKIP_DEPENDING");

	private static final Map<String, UndeploymentStrategy> byName = new HashMap<String, UndeploymentStrategy>();

	static {
		for (UndeploymentStrategy value : values()) {
			byName.put(value.name, value);
		}
	}

	private final String name;

	private UndeploymentStrategy(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}

	/**
	 * The value of that name, or null when there is none.
	 */
	public static UndeploymentStrategy getUndeploymentStrategyByName(String name) {
		return byName.get(name);
	}
}
