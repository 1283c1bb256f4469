/*
 * Implements StatisticContextEJB without recording statistics; each call only traces its three
 * arguments when severity 100 is enabled.
 */
package com.sap.engine.services.connector;

import com.sap.engine.interfaces.dsr.ejb.StatisticContextEJB;
import com.sap.tc.logging.Location;

public class HollowDsrStatisticContextImpl implements StatisticContextEJB {
	
	private static Location location = Location.getLocation(HollowDsrStatisticContextImpl.class);

	public void setApplicationContext(String componentName, String applicationName, String methodName) {
		// The check avoids building the concatenated message when that level is not logged.
		if (location.beLogged(100)) {
			location.logT(100, "HollowDsrStatisticContextImpl is used with" +
					" parameters: componentName = " + componentName +
					" applicationName = " + applicationName + 
					" methodName = " + methodName);
		}
	}

}
