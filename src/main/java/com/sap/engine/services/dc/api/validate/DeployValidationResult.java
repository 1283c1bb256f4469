package com.sap.engine.services.dc.api.validate;

import com.sap.engine.services.dc.api.deploy.DeployItem;

/**
 * The outcome of validating a deploy batch: its items, also in the order they would be deployed.
 */
public interface DeployValidationResult extends ValidationResult {

	public DeployItem[] getSortedDeploymentBatchItems();

	public DeployItem[] getDeploymentBatchItems();
}
