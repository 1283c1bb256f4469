package com.sap.engine.services.monitor.adapter;

/**
 * Interface which implements methods for extracting information about quality rate when observing pools and caches.
 * 
 */
public interface IQualityRateAdapter extends IAdapter {

	/**
	 * Extracts the number of retrieved objects from the pool/object cache from the state of the pool/cache
	 * from the startup.
	 * 
	 * @return value
	 */
	public long extractTotalTriesFromStartup() ;

	/**
	 * Extracts the number of successfully retrieved objects from the pool/object cache from the state of the
	 * pool/cache from the startup.
	 * 
	 * @return value
	 */
	public long extractSuccessfulTriesFromStartup();

}
