package com.sap.engine.services.dc.api.deploy;

/**
 * The status of an item of a deployment, as the deploy controller's deployment status of it.
 */
public enum DeployItemStatus {

	INITIAL,
	ADMITTED,
	OFFLINE_ADMITTED,
	DELIVERED,
	SUCCESS,
	WARNING,
	OFFLINE_SUCCESS,
	OFFLINE_WARNING,
	ABORTED,
	OFFLINE_ABORTED,
	SKIPPED,
	PREREQUISITE_VIOLATED,
	REPEATED,
	FILTERED,
	ALREADY_DEPLOYED
}
