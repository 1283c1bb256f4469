package com.sap.engine.services.dc.api.params;

/**
 * A named parameter whose value is always handled as a string.
 */
public interface Param {
	
	// returns the name of the parameter
	String getName();
	
	// returns the value of the parameter
	String getValue();
}
