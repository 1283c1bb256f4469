/*
 * Holds the validation outcome of one deploy batch. This comprises the validation status, whether
 * an offline phase is scheduled, the items in their given order and in sorted order, and a
 * description. All fields are set once in the constructor. toString builds its text on the first
 * call and caches it.
 */
package com.sap.engine.services.dc.api.validate.impl;

import com.sap.engine.services.dc.api.deploy.DeployItem;
import com.sap.engine.services.dc.api.deploy.ValidationStatus;
import com.sap.engine.services.dc.api.util.DAConstants;
import com.sap.engine.services.dc.api.validate.DeployValidationResult;

import java.util.Arrays;

public class DeployValidationResultImpl implements DeployValidationResult {

	private final boolean isOfflinePhaseScheduled;
	private final ValidationStatus validationStatus;

	/**
	 * The arrays are stored as passed and returned as the same references, with no copy on the way
	 * in or out.
	 */
	private final DeployItem[] deploymentBatchItems;
	private final DeployItem[] sortedDeploymentBatchItems;

	private final String description;

	/**
	 * Stays null until the first toString call. Later calls return the same cached string.
	 */
	private String toString = null;

	public DeployValidationResultImpl(
			final boolean isOfflinePhaseScheduled, 
			final ValidationStatus validationStatus, 
			final DeployItem[] deploymentBatchItems,
			final DeployItem[] sortedDeploymentBatchItems,
			final String description) {

		this.isOfflinePhaseScheduled = isOfflinePhaseScheduled;
		this.validationStatus = validationStatus;
		this.deploymentBatchItems = deploymentBatchItems;
		this.sortedDeploymentBatchItems = sortedDeploymentBatchItems;
		this.description = description;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dc.api.validate.ValidationResult#getValidationStatus()
	 */
	public ValidationStatus getValidationStatus() {
		return this.validationStatus;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dc.api.validate.ValidationResult#isOfflinePhaseScheduled()
	 */
	public boolean isOfflinePhaseScheduled() {
		return this.isOfflinePhaseScheduled;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dc.api.validate.DeployValidationResult#getSortedDeploymentBatchItems()
	 */
	public DeployItem[] getSortedDeploymentBatchItems() {
		return this.sortedDeploymentBatchItems;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dc.api.validate.DeployValidationResult#getDeploymentBatchItems()
	 */
	public DeployItem[] getDeploymentBatchItems() {
		return this.deploymentBatchItems;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {

		// The check is not synchronized. Two threads may both build the string, but since the
		// fields are final they produce equal text.
		if (toString == null) {
			toString = new StringBuffer()
			.append("ValidationResult[")
			.append("isOfflinePhaseScheduled=").append(this.isOfflinePhaseScheduled).append(DAConstants.EOL_INDENT)
			.append("validationStatus=").append(this.validationStatus).append(DAConstants.EOL_INDENT)
			.append("deploymentBatchItems=").append(this.deploymentBatchItems != null ? Arrays.asList(this.deploymentBatchItems).toString() : "null").append(DAConstants.EOL_INDENT)
			.append("sortedDeploymentBatchItems=").append(this.sortedDeploymentBatchItems != null ? Arrays.asList(this.sortedDeploymentBatchItems).toString() : "null").append(DAConstants.EOL)
			.append("Description=").append(this.description).append(DAConstants.EOL)
			.append("]")
			.toString();
		}

		return toString;
	}

	public String getDescription() {
		return description;
	}

}
