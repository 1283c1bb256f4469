package com.sap.engine.services.dc.cm.undeploy;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * The items of one undeployment, and the order in which they are undeployed.
 */
public interface UndeploymentBatch extends Serializable {

	public Set<GenericUndeployItem> getUndeployItems();

	public void addUndeployItem(GenericUndeployItem item);

	/**
	 * The items in the order of their undeployment.
	 */
	public List<GenericUndeployItem> getOrderedUndeployItems();

	/**
	 * Makes the given list, which holds all items, their order.
	 */
	public void addOrderedUndeployItems(List<GenericUndeployItem> orderedItems);
}
