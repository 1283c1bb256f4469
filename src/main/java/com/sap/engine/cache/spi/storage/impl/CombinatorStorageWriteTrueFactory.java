/*
 * Builds a combined storage for a region whose front end and back end are each made by another
 * storage plugin factory looked up by name through PluggableFramework. init keeps the properties,
 * and every getInstance call reads the two factory names from them, falling back to
 * "HashMapStorage" and "DBStorage" when the properties or a key are missing.
 */
package com.sap.engine.cache.spi.storage.impl;

import com.sap.engine.cache.core.impl.CombinatorStorageWriteTrue;
import com.sap.engine.cache.core.impl.PluggableFramework;
import com.sap.util.cache.spi.Pluggable;
import com.sap.util.cache.spi.PluginContext;
import com.sap.util.cache.spi.storage.StoragePlugin;

import java.util.Properties;

public class CombinatorStorageWriteTrueFactory implements Pluggable {

    /**
     * Null until init runs, and replaced on each init call.
     */
    private Properties properties;

    /* (non-Javadoc)
     * @see com.sap.util.cache.spi.Pluggable#getInstance(com.sap.util.cache.spi.PluginContext)
     */
    public StoragePlugin getInstance(PluginContext ctx) {
        CombinatorStorageWriteTrue storage = new CombinatorStorageWriteTrue(ctx.getRegionName());
        String frontEnd = null;
        String backEnd = null;
        // Without init, both names take their defaults.
        if (properties != null) {
            frontEnd = properties.getProperty("CombinatorStorage.FRONTEND_STORAGE");
            backEnd = properties.getProperty("CombinatorStorage.BACKEND_STORAGE");
        }
        if (frontEnd == null) {
            frontEnd = "HashMapStorage";
        } 
        if (backEnd == null) {
            backEnd = "DBStorage";
        }
        // Both nested factories get the same context this factory got, and each call creates new
        // front-end and back-end instances.
        storage.setFrontEnd(PluggableFramework.getStoragePluginFactory(frontEnd).getInstance(ctx));
        storage.setBackEnd(PluggableFramework.getStoragePluginFactory(backEnd).getInstance(ctx));
        return storage;
    }

    /* (non-Javadoc)
     * @see com.sap.util.cache.spi.Pluggable#init(java.lang.String, java.util.Properties)
     */
    public void init(String globalName, Properties props) {
        this.properties = props;
    }

    @Override
    public String toString() {
        return super.toString() + " properties = " + properties;
    }
    
    
}
