package com.sap.engine.services.ejb3.standalone.boot;

import com.sap.engine.services.ejb3.svc.StartupContext;

import java.util.Properties;

/**
 * The startup context of the standalone container.
 */
public class StandaloneStartupContext extends StartupContext {

	/**
	 * Creates an instance of the StartupContext implementation for the standalone case.
	 */
	public StandaloneStartupContext(Properties props) {
		// Holds the merged startup properties handed to modules in the standalone case.
		super(props);
	}


}
