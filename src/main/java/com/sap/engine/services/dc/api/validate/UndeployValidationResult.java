package com.sap.engine.services.dc.api.validate;

import com.sap.engine.services.dc.api.undeploy.UndeployItem;

/**
 * The outcome of validating an undeploy batch: its items, also in the order they would be
 * undeployed.
 */
public interface UndeployValidationResult extends ValidationResult {

	public UndeployItem[] getSortedUndeploymentItems();

	public UndeployItem[] getUndeploymentItems();
}
