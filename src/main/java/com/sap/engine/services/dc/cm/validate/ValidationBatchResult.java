package com.sap.engine.services.dc.cm.validate;

import java.io.Serializable;

/**
 * The outcome of checking one batch: its status, whether its deployment or undeployment would
 * need the offline phase (a restart of the cluster), and the description of what was found.
 */
public interface ValidationBatchResult extends Serializable {

	public ValidationStatus getValidationStatus();

	public boolean isOfflinePhaseScheduled();

	public String getDescription();
}
