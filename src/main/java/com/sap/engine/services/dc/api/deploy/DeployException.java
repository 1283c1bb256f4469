package com.sap.engine.services.dc.api.deploy;

import com.sap.engine.services.dc.api.APIException;
import com.sap.tc.logging.Location;

/**
 * A deployment failed. It carries the items of the deployment, each with its status; the items in
 * the order the deploy controller sorted them are not kept.
 */
public class DeployException extends APIException {

	private static final long serialVersionUID = 1L;

	private final DeployItem[] deploymentItems;

	public DeployException(DeployItem[] sortedDeploymentItems, DeployItem[] deploymentItems,
			Location location, String key, Object[] parameters, Throwable cause) {
		super(location, key, parameters, cause);
		this.deploymentItems = deploymentItems;
	}

	public DeployItem[] getDeploymentItems() {
		return this.deploymentItems;
	}
}
