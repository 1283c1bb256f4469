/*
 * Bridge whose two data methods both return null, reached through one lazily created shared
 * instance.
 */
package com.sap.i18n.timezone;

import com.sap.i18n.cache.BackendDO;

/**
 * Very, very dummy R3Bridge which returns nulls.
 */

class SAPTimeZoneR3BridgeAsDummy {

	private static SAPTimeZoneR3BridgeAsDummy r3bridgeAsDummy = null; 

	private SAPTimeZoneR3BridgeAsDummy() {
	}

	/**
	 * @return this instance
	 */
	protected static SAPTimeZoneR3BridgeAsDummy getInstance() {
		// The instance is created on the first call only; later calls return the same object.
		if (r3bridgeAsDummy == null)
		    r3bridgeAsDummy = new SAPTimeZoneR3BridgeAsDummy();
		return r3bridgeAsDummy;
	}

	protected synchronized BackendDO executeGetData() {
		return null;
	}


	protected synchronized  SAPTimeZoneDO executeGetDataOld() {
		return null;
	}
	
}
