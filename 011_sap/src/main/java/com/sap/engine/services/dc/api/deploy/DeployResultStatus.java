package com.sap.engine.services.dc.api.deploy;

/**
 * The outcome of a whole deployment.
 * One instance stands for each value, so they can be compared with <code>==</code>.
 */
public final class DeployResultStatus {

	/** Every item was deployed. */
	public static final DeployResultStatus SUCCESS = new DeployResultStatus("SUCCESS");

	/** Every item was deployed, some with warnings. */
	public static final DeployResultStatus WARNING = new DeployResultStatus("WARNING");

	/** Some item was not deployed. */
	public static final DeployResultStatus ERROR = new DeployResultStatus("ERROR");

	private final String name;

	private DeployResultStatus(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
