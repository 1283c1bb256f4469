/*
 * Each call builds a new CFSStorageMapperImpl over the given handler, giving CFSStorageFactory
 * callers access to the package-private constructor.
 */
package com.sap.engine.services.cfs.container.storage.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.services.cfs.container.storage.CFSStorageFactory;
import com.sap.engine.services.cfs.container.storage.CFSStorageMapper;

public class CFSStorageFactoryImpl extends CFSStorageFactory {

     public CFSStorageFactoryImpl() {
    }    

    @Override
    public CFSStorageMapper createFSStorageMapper(ConfigurationHandler cfgHandler) {
        return new CFSStorageMapperImpl(cfgHandler);
    }
}
