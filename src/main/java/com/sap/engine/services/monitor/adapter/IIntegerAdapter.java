package com.sap.engine.services.monitor.adapter;

/**
 * Interface which implements methods for retrieving integer information from the observed cluster object.
 * 
 */
public interface IIntegerAdapter extends IAdapter {

	/**
	 * Get integer value. 
	 * @return integer value.
	 */
	public int extractValue() ;

}
