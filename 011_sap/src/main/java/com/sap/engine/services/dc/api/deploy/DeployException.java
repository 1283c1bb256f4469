package com.sap.engine.services.dc.api.deploy;

import com.sap.engine.services.dc.api.APIException;

/**
 * A deployment that failed, with the items that were given, each with its status.
 */
public class DeployException extends APIException {

	private static final long serialVersionUID = 1L;

	private final DeployItem[] deploymentItems;

	public DeployException(String message, DeployItem[] deploymentItems, Throwable cause) {
		super(message, cause);
		this.deploymentItems = deploymentItems;
	}

	public DeployItem[] getDeploymentItems() {
		return deploymentItems;
	}
}
