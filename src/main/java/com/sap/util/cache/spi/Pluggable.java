/*
 * init takes a name and properties and may throw PluginException; getInstance yields a
 * StoragePlugin for a PluginContext.
 */
package com.sap.util.cache.spi;

import com.sap.util.cache.exception.PluginException;
import com.sap.util.cache.spi.storage.StoragePlugin;

import java.util.Properties;

public interface Pluggable {
    public StoragePlugin getInstance(PluginContext ctx);
    public void init (String n, Properties properties) throws PluginException;
}
