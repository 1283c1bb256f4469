package com.sap.engine.services.dc.cm.undeploy;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of an item of an undeployment batch, from admitted to its
 * outcome. Each value is known and stored by its name.
 */
public enum UndeployItemStatus {

	ADMITTED("ADMITTED"),
	OFFLINE_ADMITTED("OFFLINE_ADMITTED"),
	SUCCESS("SUCCESS"),
	WARNING("WARNING"),
	OFFLINE_SUCCESS("OFFLINE_SUCCESS"),
	OFFLINE_WARNING("OFFLINE_WARNING"),
	ABORTED("ABORTED"),
	OFFLINE_ABORTED("OFFLINE_ABORTED"),
	SKIPPED("SKIPPED"),
	NOT_SUPPORTED("NOT_SUPPORTED"),
	PREREQUISITE_VIOLATED("PREREQUISITE_VIOLATED");

	private static final Map<String, UndeployItemStatus> byName = new HashMap<String, UndeployItemStatus>();

	static {
		for (UndeployItemStatus value : values()) {
			byName.put(value.name, value);
		}
	}

	private final String name;

	private UndeployItemStatus(String name) {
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
	public static UndeployItemStatus getUndeployItemStatusByName(String name) {
		return byName.get(name);
	}
}
