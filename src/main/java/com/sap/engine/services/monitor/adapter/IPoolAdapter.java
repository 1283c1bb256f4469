package com.sap.engine.services.monitor.adapter;

/**
 * Interface for adapters which extracts information about pools.
 * 
 */
public interface IPoolAdapter extends IAdapter {

	/**
	 * Extracts minimum pool size.
	 * 
	 * @return value
	 */
	public int extractMinPoolSize() ;

	/**
	 * Extracts maximum pool size.
	 * 
	 * @return value
	 */
	public int extractMaxPoolSize();

	/**
	 * Extracts initial pool size.
	 * 
	 * @return value
	 */
	public int extractInitialPoolSize();

	/**
	 * Extracts increment size.
	 * 
	 * @return value
	 */
	public int extractIncrementSize();

	/**
	 * Extracts current pool size.
	 * 
	 * @return value
	 */
	public int extractCurrentPoolSize();

	/**
	 * Extracts current number of used objects.
	 * 
	 * @return value
	 */
	public int extractNumberOfCurrentUsedObjects();

}
