package com.sap.engine.services.dc.cm.deploy;

import java.util.HashMap;
import java.util.Map;

/**
 * How far the items of a deployment batch are delivered in parallel. Each
 * value is known and stored by its name.
 */
public enum DeployParallelismStrategy {

	SAFETY("SAFETY");

	private static final Map<String, DeployParallelismStrategy> byName = new HashMap<String, DeployParallelismStrategy>();

	static {
		for (DeployParallelismStrategy value : values()) {
			byName.put(value.name, value);
		}
	}

	private final String name;

	private DeployParallelismStrategy(String name) {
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
	public static DeployParallelismStrategy getDeployParallelismStrategy(String name) {
		return byName.get(name);
	}
}
