package com.sap.engine.services.monitor.adapter;

/**
 * Reports whether the observed cluster object is available.
 */
public interface IAvailabilityAdapter extends IAdapter{

	/**
	 * Extracts availability value from the cluster object.
	 * 
	 * @return - true if the object is available
	 */
	public boolean extractValue() ;

}
