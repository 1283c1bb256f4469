package com.sap.engine.services.dc.cm.validate;

import java.util.Collection;
import java.util.List;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;

/**
 * The outcome of checking an undeployment batch: its items with their statuses, and the items in
 * the order they would be undeployed.
 */
public interface UndeployValidationBatchResult extends ValidationBatchResult {

	public Collection<GenericUndeployItem> getUndeployItems();

	public List<GenericUndeployItem> getOrderedUndeployItems();
}
