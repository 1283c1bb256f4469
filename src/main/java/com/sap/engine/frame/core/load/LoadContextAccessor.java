/*
 * Holds the one ComponentProvider that Component.getCallerComponent consults; it can be set once,
 * and until then callers get null.
 */
package com.sap.engine.frame.core.load;

import com.sap.tc.logging.Location;

public class LoadContextAccessor {

	static ComponentProvider provider = null;

	private static boolean providerAlreadySet = false;
	
	private final static Location LOG_LOCATION = Location.getLocation(LoadContextAccessor.class.getName(), "kernel.sda", "BC-JAS-COR");

	static Component getCallerComponent() {
		return ((provider != null) ? provider.getCallerComponent()
				: null);
	}

	/**
	 * Any second call throws IllegalStateException, even when the first call stored null.
	 */
	public static void setComponentProviderOnce(ComponentProvider cp) {
		if (!providerAlreadySet) {
			provider = cp;
			providerAlreadySet = true;
			if (LOG_LOCATION.beDebug()) {
				LOG_LOCATION.debugT("Successfully set ComponentProvider implementation in LoadContextAccessor");
			}
		} else {
			throw new IllegalStateException("ComponentProvider ["+provider+"] is already set");
		}
	}

}
