package com.sap.engine.services.dc.util;

import com.sap.bc.proj.jstartup.JStartupFramework;

/**
 * The parameters of the instance profile the node was started with.
 */
public final class SystemProfileManager {

	private SystemProfileManager() {
	}

	/**
	 * The value of the profile parameter, or null when the profile has none.
	 */
	public static String getSysParamValue(String name) {
		return JStartupFramework.getParam(name);
	}
}
