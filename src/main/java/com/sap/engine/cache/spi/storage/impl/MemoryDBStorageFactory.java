package com.sap.engine.cache.spi.storage.impl;

import com.sap.util.cache.exception.PluginException;
import com.sap.util.cache.spi.Pluggable;
import com.sap.util.cache.spi.PluginContext;
import com.sap.util.cache.spi.storage.StoragePlugin;

import java.util.Properties;

/**
 * A factory for the {@link MemoryDBStorage} storage.
 * Provides calling {@link MemoryDBStorage} constructor without parameters.
 * 
 *
 */
public class MemoryDBStorageFactory implements Pluggable {

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.util.cache.spi.Pluggable#getInstance(com.sap.util.cache.spi.PluginContext)
     */
    public StoragePlugin getInstance(PluginContext ctx) {
        // A new instance per call, so each region has its own in-memory data, lost when the
        // instance goes.
        return new MemoryDBStorage();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sap.util.cache.spi.Pluggable#init(java.lang.String, java.util.Properties)
     */
    public void init(String globalName, Properties props) throws PluginException {
        // do nothing - we don't need to parse anything from here all info we need comes from PluginContext
    }

}
