package com.sap.engine.services.dc.api.validate;

import com.sap.engine.services.dc.api.deploy.ValidationStatus;

/**
 * The outcome of validating one batch.
 */
public interface ValidationResult {

	public ValidationStatus getValidationStatus();

	/**
	 * Whether the batch would need the offline phase of the server.
	 */
	public boolean isOfflinePhaseScheduled();

	public String getDescription();
}
