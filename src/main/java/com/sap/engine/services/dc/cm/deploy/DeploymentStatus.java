package com.sap.engine.services.dc.cm.deploy;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of an item of a deployment batch, from admitted through
 * delivered to its outcome. Each value is known and stored by its name.
 */
public enum DeploymentStatus {

	INITIAL("INITIAL"),
	ADMITTED("ADMITTED"),
	OFFLINE_ADMITTED("OFFLINE_ADMITTED"),
	DELIVERED("DELIVERED"),
	SUCCESS("SUCCESS"),
	WARNING("WARNING"),
	OFFLINE_SUCCESS("OFFLINE_SUCCESS"),
	OFFLINE_WARNING("OFFLINE_WARNING"),
	ABORTED("ABORTED"),
	OFFLINE_ABORTED("OFFLINE_ABORTED"),
	SKIPPED("SKIPPED"),
	PREREQUISITE_VIOLATED("PREREQUISITE_VIOLATED"),
	REPEATED("REPEATED"),
	FILTERED("FILTERED"),
	ALREADY_DEPLOYED("ALREADY_DEPLOYED");

	private static final Map<String, DeploymentStatus> byName = new HashMap<String, DeploymentStatus>();

	static {
		for (DeploymentStatus value : values()) {
			byName.put(value.name, value);
		}
	}

	private final String name;

	private DeploymentStatus(String name) {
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
	public static DeploymentStatus getDeploymentStatusByName(String name) {
		return byName.get(name);
	}
}
