package com.sap.engine.services.dc.api.deploy;

/**
 * How the version of an item compares with the one deployed.
 * One instance stands for each value, so they can be compared with <code>==</code>.
 */
public final class DeployItemVersionStatus {

	/** No version of the component is deployed. */
	public static final DeployItemVersionStatus NEW = new DeployItemVersionStatus("NEW");

	private final String name;

	private DeployItemVersionStatus(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
