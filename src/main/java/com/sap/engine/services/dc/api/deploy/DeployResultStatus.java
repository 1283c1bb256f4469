package com.sap.engine.services.dc.api.deploy;

/**
 * The outcome of a whole deployment.
 */
public enum DeployResultStatus {

	SUCCESS,
	WARNING,
	ERROR
}
