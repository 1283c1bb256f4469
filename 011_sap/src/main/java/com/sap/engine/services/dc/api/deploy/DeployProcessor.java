package com.sap.engine.services.dc.api.deploy;

/**
 * Deploys archives through the Deploy Controller.
 */
public interface DeployProcessor {

	/**
	 * Sets how the versions of the archives are compared with those already deployed.
	 */
	public void setComponentVersionHandlingRule(ComponentVersionHandlingRule rule);

	/**
	 * @param archivePath path of the archive to deploy
	 */
	public DeployItem createDeployItem(String archivePath);

	/**
	 * Deploys the items; their statuses tell the outcome of each.
	 * 
	 * @throws DeployException if the deployment failed; it carries the items
	 */
	public DeployResult deploy(DeployItem[] items) throws DeployException;
}
