package com.sap.engine.messaging.impl.core.sequencer;

/**
 * Defines the interface of the subsequence ID generator method.
 */
public interface SubSequenceIdGenerator {
	
	/**
	 * Prefix that generated IDs presumably start with; the contract gives no format.
	 */
	public String getPrefix();
	
	/**
	 * Each call returns a new sub sequence ID.
	 */
	public String generate();
	
	
}
