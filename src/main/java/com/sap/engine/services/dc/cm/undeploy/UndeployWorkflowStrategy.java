package com.sap.engine.services.dc.cm.undeploy;

import java.util.HashMap;
import java.util.Map;

/**
 * How the undeployment of a batch runs on the cluster. Each value is known
 * and stored by its name.
 */
public enum UndeployWorkflowStrategy {

	NORMAL("NORMAL"),
	SAFETY("SAFETY");

	private static final Map<String, UndeployWorkflowStrategy> byName = new HashMap<String, UndeployWorkflowStrategy>();

	static {
		for (UndeployWorkflowStrategy value : values()) {
			byName.put(value.name, value);
		}
	}

	private final String name;

	private UndeployWorkflowStrategy(String name) {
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
	public static UndeployWorkflowStrategy getUndeployWorkflowStrategyByName(String name) {
		return byName.get(name);
	}
}
