package com.sap.engine.services.dc.api.deploy;

/**
 * The outcome of a deployment.
 */
public interface DeployResult {

	public DeployResultStatus getDeployResultStatus();

	/**
	 * The items of the deployment with their statuses.
	 */
	public DeployItem[] getDeploymentItems();

	public String getDescription();
}
