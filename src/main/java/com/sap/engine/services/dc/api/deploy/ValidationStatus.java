package com.sap.engine.services.dc.api.deploy;

/**
 * Whether a batch passed the deploy controller's validation.
 */
public enum ValidationStatus {

	SUCCESS,
	ERROR
}
