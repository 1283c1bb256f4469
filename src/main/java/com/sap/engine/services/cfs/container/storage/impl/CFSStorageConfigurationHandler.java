/*
 * Opens three configuration branches under cluster_config/globals/bin/cfs (data, map and versions)
 * through the supplied ConfigurationHandler. Each opened Configuration is kept in a per-branch map
 * keyed by access mode, so every later request for the same branch and mode returns the same
 * instance. Each open, and the parameter substitution, is timed through AccountingAccessor, with
 * the end call in a finally block. CFSStorageMapperImpl creates one instance and gets all its
 * branches from it.
 */
package com.sap.engine.services.cfs.container.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.cfs.container.util.CFSLog;
import com.sap.engine.services.cfs.container.util.accounting.AccountingAccessor;

import java.util.HashMap;

/**
 * Opens the CFS configuration branches and caches them per access mode.
 */
public class CFSStorageConfigurationHandler {

     /**
      * These three caches hold the data, map and versions branches, each keyed by the boxed access
      * mode. Nothing in this class removes or closes an entry once it is stored.
      */
     private HashMap dataCfgs = new HashMap();
     private HashMap mapCfgs = new HashMap();
     private HashMap mapVersions = new HashMap();
     private final ConfigurationHandler cfgHandler;

    /**
     * The constructor is package-private, so instances are created only inside this package. A
     * null handler fails here rather than on the first open.
     */
    CFSStorageConfigurationHandler(ConfigurationHandler cfgHandler) {
        if (cfgHandler == null) {
            throw new NullPointerException("[ERROR CODE DPL.CFS.9902] Cannot create instance of CFS Storage Mapper - the provided configuration handler is null!");
        } else {
            this.cfgHandler = cfgHandler;
        }
    }

    /**
     * The method is synchronized, so two threads asking for the same mode cannot both open the
     * branch: the first caller opens and stores it, and later callers get the stored instance. If
     * openConfiguration throws, nothing is stored and the next call tries again.
     */
    public synchronized Configuration openBranchData(int mode) throws ConfigurationException {
        Integer aMode = new Integer(mode);
        Configuration ret = (Configuration) dataCfgs.get(aMode);

        if (ret == null) {
            String openConfigurationTag = "open configuration cluster_config/globals/bin/cfs/data";

            // The measure is ended in finally, so begin and end stay paired even when the open
            // fails.
            AccountingAccessor.getInstance().beginMeasure(openConfigurationTag, ConfigurationHandler.class);

            try {
                ret = cfgHandler.openConfiguration("cluster_config/globals/bin/cfs/data", mode);
            } finally {
                AccountingAccessor.getInstance().endMeasure(openConfigurationTag);
            }

            dataCfgs.put(aMode, ret);
        } //  cfgs for this access mode already exist otherwise
        return ret;
    }

    /**
     * This uses the same caching scheme as openBranchData, for the map branch and the mapCfgs
     * cache.
     */
    public synchronized Configuration openBranchMap(int mode) throws ConfigurationException {
        Integer aMode = new Integer(mode);
        Configuration ret = (Configuration) mapCfgs.get(aMode);

        if (ret == null) {
            String openConfigurationTag = "open configuration cluster_config/globals/bin/cfs/map";

            AccountingAccessor.getInstance().beginMeasure(openConfigurationTag, ConfigurationHandler.class);

            try {
                ret = cfgHandler.openConfiguration("cluster_config/globals/bin/cfs/map", mode);
            } finally {
                AccountingAccessor.getInstance().endMeasure(openConfigurationTag);
            }

            mapCfgs.put(aMode, ret);
        } //  cfgs for this access mode already exist otherwise
        return ret;
    }

    /**
     * This uses the same scheme for the versions branch, cached in mapVersions.
     */
    public synchronized Configuration openBranchVersions(int mode) throws ConfigurationException {
        Integer aMode = new Integer(mode);
        Configuration ret = (Configuration) mapVersions.get(aMode);

        if (ret == null) {
            String openConfigurationTag = "open configuration cluster_config/globals/bin/cfs/versions";

            AccountingAccessor.getInstance().beginMeasure(openConfigurationTag, ConfigurationHandler.class);

            try {
                ret = cfgHandler.openConfiguration("cluster_config/globals/bin/cfs/versions", mode);
            } finally {
                AccountingAccessor.getInstance().endMeasure(openConfigurationTag);
            }

            mapVersions.put(aMode, ret);
        } //  cfgs for this access mode already exist otherwise
        return ret;
    }

    /**
     * Passes the given directory string through the handler's custom parameter mappings and
     * returns the result. It is not synchronized because it touches no cache. Exceptions from the
     * mappings propagate after the measure is ended.
     */
    String substituteParamString(String defaultDeployDir) throws NameNotFoundException, ConfigurationException {
        String substituteParamStringTag = "substitute parameter string for default deployment directory";

        AccountingAccessor.getInstance().beginMeasure(substituteParamStringTag, ConfigurationHandler.class);

        try {
            defaultDeployDir = cfgHandler.getCustomParameterMappings().substituteParamString(defaultDeployDir);
        } finally {
            AccountingAccessor.getInstance().endMeasure(substituteParamStringTag);
        }

        // The guard means the message is only built when debug tracing is on.
        if (CFSLog.isDebugTraceable()) {
            CFSLog.traceDebug("CFSStorageConfigurationHandler::substituteParamString:CustomParameterMappings substituted:[{0}]", defaultDeployDir);
        }
        return defaultDeployDir;
    }
}
