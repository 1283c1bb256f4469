package com.sap.engine.cache.spi.storage.impl;

import com.sap.util.cache.spi.Pluggable;
import com.sap.util.cache.spi.PluginContext;
import com.sap.util.cache.spi.storage.StoragePlugin;

import java.util.Properties;

/**
 * Simple java.util.HashMap storage.
 * 
 * 
 */
public class HashMapStorageFactory implements Pluggable {


    /* (non-Javadoc)
	 * @see com.sap.util.cache.spi.Pluggable#getInstance(com.sap.util.cache.spi.PluginContext)
	 */
	public StoragePlugin getInstance(PluginContext ctx) {
		// Each call makes a separate, empty storage; nothing is shared between regions.
		return new HashMapStorage();
	}

	/* (non-Javadoc)
	 * @see com.sap.util.cache.spi.Pluggable#init(java.lang.String, java.util.Properties)
	 */
	public void init(String globalName, Properties props) {
		//do nothing - we don't need to parse anything from here all info we need comes from PluginContext
	}

}
