package com.sap.engine.services.deploy.container.util;

/**
 * Defined very common constants
 */
public interface CAConstants 
{
	/**
	 * Read once when the interface is initialised, so later changes to the system property have no
	 * effect.
	 */
	String EOL = System.getProperty("line.separator");			
}
