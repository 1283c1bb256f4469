package com.sap.engine.services.dc.api.selfcheck;

/**
 * The outcome of a self check of the deploy controller.
 */
public enum SelfCheckerStatus {

	OK,
	ERROR
}
