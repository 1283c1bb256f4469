package com.sap.engine.services.dc.api.undeploy;

/**
 * What an undeployment does with the components that depend on the ones to undeploy.
 */
public enum UndeploymentStrategy {

	IF_DEPENDING_STOP,
	UNDEPLOY_DEPENDING,
	SKIP_DEPENDING
}
