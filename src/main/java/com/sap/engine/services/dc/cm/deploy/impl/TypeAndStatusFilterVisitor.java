package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.CompositeDeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItemVisitor;
import com.sap.engine.services.dc.cm.deploy.DeploymentItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentStatus;
import com.sap.engine.services.dc.repo.SoftwareType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The deployment batch item visitor which filters the visited items based on
 * its software type and its deployment status.
 * 
 * 
 */
public class TypeAndStatusFilterVisitor implements DeploymentBatchItemVisitor {

	/**
	 * Set by visit(DeploymentItem) and never cleared by a later non-matching item, so one match
	 * makes every later composite visit add its item until reset().
	 */
	private boolean itemDetected = false;

	/**
	 * The same list is handed out by getFilteredItems() and emptied by reset(), so a caller
	 * holding it sees it cleared.
	 */
	private List<DeploymentBatchItem> filteredItems = new ArrayList<DeploymentBatchItem>();
	
	private Set<SoftwareType> targetTypes;

	private Set<DeploymentStatus> acceptedStatuses;

	/**
	 * Constructor. Initializes the internal target software types and
	 * deployment statuses.
	 * 
	 * @param targetTypes
	 *            the target software types the visitor should filter out.
	 * @param acceptedStatuses
	 *            the target deployment statuses the visitor should filter out.
	 */
	public TypeAndStatusFilterVisitor(final Set<SoftwareType> targetTypes, final Set<DeploymentStatus> acceptedStatuses) {

		this.targetTypes = targetTypes;
		this.acceptedStatuses = acceptedStatuses;
	}

	/**
	 * Method for resetting internal states.
	 */
	public void reset() {

		this.itemDetected = false;
		this.filteredItems.clear();
	}

	/**
	 * Getter for the internal filteredItems collection.
	 * 
	 * @return list of all filtered items.
	 */
	public List<DeploymentBatchItem> getFilteredItems() {

		return this.filteredItems;
	}

	/**
	 * Visit method for single deployment items. Determines whether a given
	 * item software type and deployment status is contained in the
	 * corresponding instance collections.
	 * 
	 * @param item
	 *            the deployment item under visit.
	 */
	public void visit(final DeploymentItem item) {

		final SoftwareType type = item.getSda().getSoftwareType();
		final DeploymentStatus status = item.getDeploymentStatus();

		// An item is kept only when both its software type and its deployment status are in the
		// given sets; an empty set of either kind keeps nothing.
		if ((this.targetTypes.contains(type))
				&& (this.acceptedStatuses.contains(status))) {

			this.filteredItems.add(item);

			this.itemDetected = true;
		}
	}

	/**
	 * Visit method for composite deployment items. If an item with target type
	 * and accepted deployment status is previosly detected the underlying
	 * composite item is also added.
	 * 
	 * @param item
	 *            the composite deployment item under visit.
	 */
	public void visit(final CompositeDeploymentItem item) {

		// A composite is added only if a matching single item was already visited, so the order of
		// visits decides what is kept.
		if (itemDetected) {

			this.filteredItems.add(item);
		}
	}
}
