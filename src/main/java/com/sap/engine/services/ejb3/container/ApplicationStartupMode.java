package com.sap.engine.services.ejb3.container;

/**
 * Application startup modes allowed.
 * 
 */
public enum ApplicationStartupMode {

	/**
	 * Constant names are compared or parsed elsewhere by name, so renaming them changes behavior.
	 */
	manual, lazy, always;

}
