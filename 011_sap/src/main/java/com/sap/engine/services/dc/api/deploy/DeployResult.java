package com.sap.engine.services.dc.api.deploy;

/**
 * The outcome of a deployment: its status, a text and the items.
 */
public interface DeployResult {

	public DeployResultStatus getDeployResultStatus();

	public DeployItem[] getDeploymentItems();

	public String getDescription();
}
