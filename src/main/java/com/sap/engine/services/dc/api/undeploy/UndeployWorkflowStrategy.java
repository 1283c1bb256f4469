package com.sap.engine.services.dc.api.undeploy;

/**
 * Whether an undeployment runs in the normal way or in safe mode.
 */
public enum UndeployWorkflowStrategy {

	NORMAL,
	SAFETY
}
