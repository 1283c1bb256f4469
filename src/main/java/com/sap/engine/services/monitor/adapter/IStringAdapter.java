package com.sap.engine.services.monitor.adapter;

/**
 * Interface which implements methods for retrieving string information from the observed cluster object.
 * 
 */
public interface IStringAdapter extends IAdapter{

	/**
	 * Get string value. 
	 * @return string value.
	 */
	public String extractText();
	
}
