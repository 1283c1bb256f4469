package com.sap.i18n.timezone;

import com.sap.i18n.cache.BackendDO;
import com.sap.i18n.cache.BackendDataCacheFactory;

/**
 * SAP Time zone dummy r3bridge. It returns the backend data object of the dummy time zone cache.
 * 
 */

public class SAPTimeZoneR3BridgeDummy {

	private SAPTimeZoneR3BridgeDummy() {
	}

	private static SAPTimeZoneR3BridgeDummy r3bridgeDummy = null; 
	
	/**
	 * @return this instance
	 */
	public static SAPTimeZoneR3BridgeDummy getInstance() {
		// Lazy creation without locking; every instance reads the same shared dummy cache.
		if (r3bridgeDummy == null)
		    r3bridgeDummy = new SAPTimeZoneR3BridgeDummy();
		return r3bridgeDummy;
	}

	/**
	 * Getting backend data object from the dummy time zone cache.
	 *
	 * @return backend data object.
	 */
	public synchronized BackendDO executeGetData() {
		// The data comes from the dummy time zone cache held by BackendDataCacheFactory, not from
		// a backend call.
		BackendDO oInfo = BackendDataCacheFactory.getCacheTimeZone_Dummy().getRawData();		
		return oInfo;
	}
	
}
