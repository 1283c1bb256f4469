/*
 * Holds the validation outcome of one undeploy batch. This comprises the status, the items as
 * given and in the order the server returned, whether an offline phase is scheduled, and a
 * description. toString is built on first use and cached.
 */
package com.sap.engine.services.dc.api.validate.impl;

import com.sap.engine.services.dc.api.deploy.ValidationStatus;
import com.sap.engine.services.dc.api.undeploy.UndeployItem;
import com.sap.engine.services.dc.api.util.DAConstants;
import com.sap.engine.services.dc.api.validate.UndeployValidationResult;

public class UndeployValidationResultImpl implements UndeployValidationResult {

	private ValidationStatus validationStatus;

	private UndeployItem[] undeployItems;

	/**
	 * Returned by getSortedUndeploymentItems. ValidateProcessorImpl fills it from
	 * buildOrderedList.
	 */
	private UndeployItem[] orderedUndeployItems;

	private boolean offlinePhaseScheduled;

	private String description;

	/**
	 * Null until the first toString call. The fields are not final, but no method here changes
	 * them after construction.
	 */
	private String toString = null;

	public UndeployValidationResultImpl(ValidationStatus validationStatus,
			UndeployItem[] undeployItems, UndeployItem[] orderedUndeployItems,
			boolean offlinePhaseScheduled, String description) {
		this.validationStatus = validationStatus;
		this.undeployItems = undeployItems;
		this.orderedUndeployItems = orderedUndeployItems;
		this.offlinePhaseScheduled = offlinePhaseScheduled;
		this.description = description;
	}

	public UndeployItem[] getSortedUndeploymentItems() {
		return this.orderedUndeployItems;
	}

	public UndeployItem[] getUndeploymentItems() {
		return this.undeployItems;
	}

	public ValidationStatus getValidationStatus() {
		return this.validationStatus;
	}

	public boolean isOfflinePhaseScheduled() {
		return this.offlinePhaseScheduled;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Only the status and the description go into the text. The item arrays and the offline
		// flag are left out.
		if (toString == null) {
			toString = new StringBuffer()
			.append("UndeployResultImpl[")
			.append("validationStatus=")
			.append(this.validationStatus)
			.append(DAConstants.EOL)
			.append("description=")
			.append(this.description)
			.append("]").toString();
		}

		return toString;
	}

	public String getDescription() {
		return description;
	}

}
