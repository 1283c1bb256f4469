package com.sap.engine.services.dc.cm.undeploy;

import java.util.HashMap;
import java.util.Map;

/**
 * How far the items of an undeployment batch are processed in parallel. Each
 * value is known and stored by its name.
 */
public enum UndeployParallelismStrategy {

	SAFETY("SAFETY");

	private static final Map<String, UndeployParallelismStrategy> byName = new HashMap<String, UndeployParallelismStrategy>();

	static {
		for (UndeployParallelismStrategy value : values()) {
			byName.put(value.name, value);
		}
	}

	private final String name;

	private UndeployParallelismStrategy(String name) {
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
	public static UndeployParallelismStrategy getUndeployParallelismStrategy(String name) {
		return byName.get(name);
	}
}
