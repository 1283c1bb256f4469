package com.sap.engine.services.dc.cm.deploy;

import java.util.HashMap;
import java.util.Map;

/**
 * How the deployment of a batch runs on the cluster. Each value is known and
 * stored by its name.
 */
public enum DeployWorkflowStrategy {

	NORMAL("NORMAL"),
	SAFETY("SAFETY"),
	ROLLING("ROLLING");

	private static final Map<String, DeployWorkflowStrategy> byName = new HashMap<String, DeployWorkflowStrategy>();

	static {
		for (DeployWorkflowStrategy value : values()) {
			byName.put(value.name, value);
		}
	}

	private final String name;

	private DeployWorkflowStrategy(String name) {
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
	public static DeployWorkflowStrategy getDeployStrategyByName(String name) {
		return byName.get(name);
	}
}
