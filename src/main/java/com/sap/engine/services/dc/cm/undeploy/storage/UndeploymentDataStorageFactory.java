/*
 * Abstract factory for undeployment storage. getInstance loads a single implementation through
 * reflection by its fully qualified class name and caches it. That instance then creates storage
 * managers and supplies the configuration-tree builder.
 */
package com.sap.engine.services.dc.cm.undeploy.storage;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.util.structure.tree.CfgBuilder;

public abstract class UndeploymentDataStorageFactory {

    private static final String FACTORY_IMPL = "com.sap.engine.services.dc.cm.undeploy.storage.impl.UndeploymentDataStorageFactoryImpl";
    private static final String EOL = System.getProperty("line.separator");
    private static UndeploymentDataStorageFactory INSTANCE;

    protected UndeploymentDataStorageFactory() {
    }

    public abstract UndeploymentDataStorageManager createUndeploymentDataStorageManager(ConfigurationHandlerFactory cfgHandlerFactory);

    public abstract CfgBuilder getCfgBuilder();

    /**
     * Synchronized so concurrent first calls create only one instance; later calls return the
     * cached one.
     */
    public static synchronized UndeploymentDataStorageFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = createFactory();
        }
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private static UndeploymentDataStorageFactory createFactory() {
        UndeploymentDataStorageFactory res = null;
        try {
            Class classFactory = Class.forName(FACTORY_IMPL);
            // Needs a public no-argument constructor on the named class; any failure, including a
            // missing class or a wrong type, becomes an unchecked RuntimeException carrying only
            // the cause's message.
            res = (UndeploymentDataStorageFactory) classFactory.newInstance();
        } catch (Exception e) {
            String errMsg = "ASJ.dpl_dc.003245 An error occurred while creating an instance of class " + "UndeploymentDataStorageFactory! " + EOL + e.getMessage();

            throw new RuntimeException(errMsg);
        }
        return res;
    }

}
