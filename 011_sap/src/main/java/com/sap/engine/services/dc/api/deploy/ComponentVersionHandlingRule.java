package com.sap.engine.services.dc.api.deploy;

/**
 * Which deployed versions of a component a deployment replaces.
 * One instance stands for each value, so they can be compared with <code>==</code>.
 */
public final class ComponentVersionHandlingRule {

	/** Any deployed version, lower, the same or higher. */
	public static final ComponentVersionHandlingRule UPDATE_ALL_VERSIONS = new ComponentVersionHandlingRule("UPDATE_ALL_VERSIONS");

	/** Only lower versions. */
	public static final ComponentVersionHandlingRule UPDATE_LOWER_VERSIONS_ONLY = new ComponentVersionHandlingRule("UPDATE_LOWER_VERSIONS_ONLY");

	private final String name;

	private ComponentVersionHandlingRule(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
