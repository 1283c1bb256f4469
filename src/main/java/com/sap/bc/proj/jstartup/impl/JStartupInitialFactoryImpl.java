package com.sap.bc.proj.jstartup.impl;

import com.sap.bc.proj.jstartup.api.JStartupClusterControllerFactory;
import com.sap.bc.proj.jstartup.api.JStartupInitialFactory;

/**
 * InitialFactory implementation of JStartup.
 */
public final class JStartupInitialFactoryImpl extends JStartupInitialFactory {

	/**
	 * Returns the version of this JStartup implementation.
	 */
	public String getJStartupImplementationVersion() {
		// The version is a fixed literal and does not depend on any runtime state.
		return "1.0";
	}

	/**
	 * Returns the cluster controller factory.
	 */
	public JStartupClusterControllerFactory getClusterControllerFactory() {
		// Every call goes to the factory's shared getInstance accessor rather than constructing a
		// new factory.
		return JStartupClusterControllerFactoryImpl.getInstance();
	}

}
