package com.sap.engine.services.monitor.adapter;

/**
 * Interface for extracting current state of the observed cluster object.
 * 
 * 
 */
public interface IStateAdapter extends IAdapter{
	
	/**
	 * Extracts the state of the observed cluster object.
	 * 
	 * @return - the state.
	 */
	public String extractState();

}
