package com.sap.engine.services.dc.api.validate;

import com.sap.engine.services.dc.api.deploy.ValidationStatus;

/**
 * The outcome of validating batches: the overall status and the result of each batch, in the
 * order of the batches.
 */
public interface ValidationResultSet {

	public ValidationStatus getValidationStatus();

	public ValidationResult[] getBatchResults();
}
