package com.sap.engine.services.dc.api.deploy;

/**
 * How the version of an item to deploy compares with the deployed one.
 */
public enum DeployItemVersionStatus {

	NEW,
	SAME
}
