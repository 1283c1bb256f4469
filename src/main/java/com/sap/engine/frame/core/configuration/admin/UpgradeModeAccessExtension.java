package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.UpgradeModeAccess;

/**
 * This interface extends UpgradeModeAccess interface 
 * with some additional functionality
 *
 */
public interface UpgradeModeAccessExtension extends UpgradeModeAccess {

	/**
	 * Checks if the configuration path is locked for modifications in a non upgrade mode. 
	 * @throws ConfigurationLockedException
	 * @throws ConfigurationException
	 */
	public void checkForUpgradeLock(String path)
	throws ConfigurationLockedException, ConfigurationException;

	/**
	 * Returns the cache of this object as a String.
	 * 
	 * @return - the String to be printed
	 */
	public String printCache();
}
