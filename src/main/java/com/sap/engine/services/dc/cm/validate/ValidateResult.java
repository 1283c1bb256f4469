package com.sap.engine.services.dc.cm.validate;

import java.io.Serializable;

/**
 * The outcome of checking the batches given to the validator: the status of all of them, and the
 * result of each batch in the order the batches were given.
 */
public interface ValidateResult extends Serializable {

	public ValidationStatus getValidationStatus();

	public ValidationBatchResult[] getBatchResults();
}
