package com.sap.engine.services.dc.api.undeploy;

/**
 * The outcome of a whole undeployment.
 */
public enum UndeployResultStatus {

	SUCCESS,
	WARNING,
	ERROR
}
