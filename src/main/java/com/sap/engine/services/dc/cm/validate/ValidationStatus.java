package com.sap.engine.services.dc.cm.validate;

/**
 * The outcome of checking a batch without deploying or undeploying it (the deploy API's
 * status of the same name).
 */
public enum ValidationStatus {

	SUCCESS,
	ERROR
}
