package com.sap.engine.services.dc.cm.deploy;

import java.util.HashMap;
import java.util.Map;

/**
 * How the version of an item to deploy compares with the deployed one. Each
 * value is known and stored by its name.
 */
public enum VersionStatus {

	NEW("NEW"),
	SAME("SAME");

	private static final Map<String, VersionStatus> byName = new HashMap<String, VersionStatus>();

	static {
		for (VersionStatus value : values()) {
			byName.put(value.name, value);
		}
	}

	private final String name;

	private VersionStatus(String name) {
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
	public static VersionStatus getVersionStatusByName(String name) {
		return byName.get(name);
	}
}
