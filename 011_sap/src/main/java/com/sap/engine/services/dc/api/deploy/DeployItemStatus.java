package com.sap.engine.services.dc.api.deploy;

/**
 * The outcome of the deployment of one item.
 * One instance stands for each value, so they can be compared with <code>==</code>.
 */
public final class DeployItemStatus {

	/** Deployed. */
	public static final DeployItemStatus SUCCESS = new DeployItemStatus("SUCCESS");

	/** Deployed, with warnings. */
	public static final DeployItemStatus WARNING = new DeployItemStatus("WARNING");

	/** Delivered to the server, to be deployed later. */
	public static final DeployItemStatus DELIVERED = new DeployItemStatus("DELIVERED");

	/** Not deployed: the same version is deployed already. */
	public static final DeployItemStatus ALREADY_DEPLOYED = new DeployItemStatus("ALREADY_DEPLOYED");

	private final String name;

	private DeployItemStatus(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
