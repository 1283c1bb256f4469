package com.sap.engine.services.dc.cm.validate;

import java.util.Collection;

/**
 * The outcome of checking a deployment batch: its deployment batch items with their statuses, and
 * the items in the order they would be deployed.
 */
public interface DeployValidationBatchResult extends ValidationBatchResult {

	public Collection getDeploymentBatchItems();

	public Collection getSortedDeploymentBatchItems();
}
