package com.sap.engine.services.dc.cm.undeploy;

/**
 * The outcome of a whole undeployment (the deploy API's status of the same name).
 */
public enum UndeployResultStatus {

	SUCCESS,
	WARNING,
	ERROR
}
