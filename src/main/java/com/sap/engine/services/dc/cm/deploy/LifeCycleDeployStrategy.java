package com.sap.engine.services.dc.cm.deploy;

import java.util.HashMap;
import java.util.Map;

/**
 * When the deployed components are started. Each value is known and stored
 * by its name.
 */
public enum LifeCycleDeployStrategy {

	BULK("BULK");

	private static final Map<String, LifeCycleDeployStrategy> byName = new HashMap<String, LifeCycleDeployStrategy>();

	static {
		for (LifeCycleDeployStrategy value : values()) {
			byName.put(value.name, value);
		}
	}

	private final String name;

	private LifeCycleDeployStrategy(String name) {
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
	public static LifeCycleDeployStrategy getLifeCycleDeployStrategyByName(String name) {
		return byName.get(name);
	}
}
