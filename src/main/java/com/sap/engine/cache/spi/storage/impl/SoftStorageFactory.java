/*
 * Plugin factory that returns a new, independent SoftStorage on each getInstance call; init
 * ignores the global name and properties.
 */
package com.sap.engine.cache.spi.storage.impl;

import com.sap.util.cache.spi.Pluggable;
import com.sap.util.cache.spi.PluginContext;
import com.sap.util.cache.spi.storage.StoragePlugin;

import java.util.Properties;

public class SoftStorageFactory implements Pluggable {
    public StoragePlugin getInstance(final PluginContext ctx) {
        return new SoftStorage();
    }

    public void init(final String globalName, final Properties props) {
        //nothing
    }
}
