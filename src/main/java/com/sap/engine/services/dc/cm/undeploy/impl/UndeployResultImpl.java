package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployResult;
import com.sap.engine.services.dc.cm.undeploy.UndeployResultStatus;
import com.sap.engine.services.dc.cm.utils.measurement.DMeasurement;

import java.util.Collection;
import java.util.List;

/**
 * An undeployment's outcome: its status, description and items, in the order they were
 * undeployed. No measurement is taken.
 */
final class UndeployResultImpl implements UndeployResult {

	private static final long serialVersionUID = 1L;

	private final UndeployResultStatus status;
	private final String description;
	private final List<GenericUndeployItem> items;

	UndeployResultImpl(UndeployResultStatus status, String description, List<GenericUndeployItem> items) {
		this.status = status;
		this.description = description;
		this.items = items;
	}

	public UndeployResultStatus getUndeployStatus() {
		return status;
	}

	public String getDescription() {
		return description;
	}

	public Collection<GenericUndeployItem> getUndeployItems() {
		return items;
	}

	public List<GenericUndeployItem> getOrderedUndeployItems() {
		return items;
	}

	public DMeasurement getMeasurement() {
		return null;
	}

	public String toString() {
		return status + " " + description + " " + items;
	}
}
