package com.sap.util.cache.log;

/**
 * CacheLocation factory interface. Implementation of the intervace can be used to integrate with common logging facility supported by JEE engine. 
 *
 */
public interface LocationFactory {
	/**
	 * Called once per new location name, and again for every known name when the hook is
	 * installed.
	 */
	public CacheLocation getLocation(String name);
}
