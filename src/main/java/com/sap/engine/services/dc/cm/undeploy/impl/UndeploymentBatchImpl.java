package com.sap.engine.services.dc.cm.undeploy.impl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentBatch;

/**
 * The items of one undeployment. Until an order is given, they are ordered
 * as they were handed over.
 */
final class UndeploymentBatchImpl implements UndeploymentBatch {

	private static final long serialVersionUID = 5529262372011870208L;

	private final Set<GenericUndeployItem> undeployItems;
	private final List<GenericUndeployItem> orderedItems;

	private UndeploymentBatchImpl(Set<GenericUndeployItem> undeployItems) {
		this.undeployItems = new LinkedHashSet<GenericUndeployItem>(undeployItems);
		this.orderedItems = new ArrayList<GenericUndeployItem>(undeployItems);
	}

	static UndeploymentBatch createUndeploymentBatch(Set<GenericUndeployItem> undeployItems) {
		return new UndeploymentBatchImpl(undeployItems);
	}

	public Set<GenericUndeployItem> getUndeployItems() {
		return undeployItems;
	}

	public void addUndeployItem(GenericUndeployItem item) {
		if (undeployItems.add(item)) {
			orderedItems.add(item);
		}
	}

	public List<GenericUndeployItem> getOrderedUndeployItems() {
		return orderedItems;
	}

	public void addOrderedUndeployItems(List<GenericUndeployItem> items) {
		orderedItems.clear();
		orderedItems.addAll(items);
	}
}
