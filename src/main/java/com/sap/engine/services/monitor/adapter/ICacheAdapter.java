package com.sap.engine.services.monitor.adapter;

/**
 * Reports the size limit and current usage of a cache.
 */
public interface ICacheAdapter extends IAdapter {

	/**
	 * Extracts maximum size.
	 * @return value
	 */
	public long extractMaxSize() ;

	/**
	 * Extracts current usage.
	 * @return value
	 */
	public long extractCurrentUsage();

}
