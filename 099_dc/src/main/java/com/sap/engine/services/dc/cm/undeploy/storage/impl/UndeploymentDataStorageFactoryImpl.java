/*
 * Concrete storage factory that the abstract factory loads by class name. It gives each caller a
 * new manager bound to the given configuration handler factory, and returns the one shared builder
 * for the undeploy configuration tree.
 */
package com.sap.engine.services.dc.cm.undeploy.storage.impl;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageFactory;
import com.sap.engine.services.dc.cm.undeploy.storage.UndeploymentDataStorageManager;
import com.sap.engine.services.dc.util.structure.tree.CfgBuilder;

public final class UndeploymentDataStorageFactoryImpl extends UndeploymentDataStorageFactory {

    @Override
    public UndeploymentDataStorageManager createUndeploymentDataStorageManager(ConfigurationHandlerFactory cfgHandlerFactory) {
        // A new manager is built on every call; none is cached here.
        return new UndeploymentDataStorageManagerImpl(cfgHandlerFactory);
    }

    @Override
    public CfgBuilder getCfgBuilder() {
        return UndeployStorageCfgBuilderImpl.getInstance();
    }

}
