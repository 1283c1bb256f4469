package com.sap.engine.services.dc.lcm;

/**
 * The outcome of starting or stopping a component.
 */
public enum LCMResultStatus {

	SUCCESS,
	WARNING,
	ERROR
}
