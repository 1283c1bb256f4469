package com.sap.engine.services.dc.cm.deploy;

import java.util.Collection;

/**
 * Told of each item that a deployment has deployed (the repository, the
 * component versions registry, ...).
 */
public interface DeploymentObserver {

	/**
	 * @param sortedDeploymentItems all items of the deployment, in the order
	 *        of their deployment
	 */
	public void deployPerformed(DeploymentBatchItem deploymentBatchItem, Collection sortedDeploymentItems)
			throws DeploymentObserverException;
}
