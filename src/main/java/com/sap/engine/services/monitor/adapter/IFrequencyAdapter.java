package com.sap.engine.services.monitor.adapter;

/**
 * Returns a count of events taken from the observed object.
 */
public interface IFrequencyAdapter extends IAdapter{

	/**
	 * Retrieves the observed number of events. 
	 * @return Current value retrieved from an observed object.
	 */
	public int retrieveEvents() ;
	
}
