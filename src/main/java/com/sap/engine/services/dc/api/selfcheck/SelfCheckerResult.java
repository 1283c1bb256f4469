package com.sap.engine.services.dc.api.selfcheck;

/**
 * Provides information about individual component results
 * @see SelfCheckerStatus
 */
public interface SelfCheckerResult {
	
	// returns an instance of the result status
	SelfCheckerStatus getStatus();
	
	// returns a description or details about obtained result
	String getDescription();

}
