package com.sap.engine.services.dc.api.deploy;

import com.sap.engine.services.dc.api.ConnectionException;

/**
 * Deploys archives through the deploy controller.
 */
public interface DeployProcessor {

	/**
	 * How the versions of the archives to deploy are compared with the deployed ones in the next
	 * deployments.
	 */
	public void setComponentVersionHandlingRule(ComponentVersionHandlingRule rule);

	/**
	 * An item for the archive at that path of the client's file system.
	 */
	public DeployItem createDeployItem(String archivePath);

	/**
	 * Deploys the items; each item carries its status afterwards.
	 */
	public DeployResult deploy(DeployItem[] deployItems) throws ConnectionException, DeployException;
}
