/*
 * Stores and restores deployment sessions in the engine's configuration tree. Each public
 * operation gets its own ConfigurationHandler from the factory, opens or creates the session's
 * node at a path from a location builder, reads or writes, then commits, rolls back on a checked
 * failure, and closes all configurations in a finally block. Batch items are written and read
 * through visitor classes. Strategies, user data, description, instances, lock data and compressed
 * measurements live in entries, files and subconfigurations under the session node. Persisting a
 * session also records it as the active session in the same handler, so both commit or roll back
 * together.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.services.accounting.APredefinedComponent;
import com.sap.engine.services.accounting.Accounting;
import com.sap.engine.services.dc.cm.ErrorStrategy;
import com.sap.engine.services.dc.cm.deploy.BatchItemId;
import com.sap.engine.services.dc.cm.deploy.DeployFactory;
import com.sap.engine.services.dc.cm.deploy.DeployParallelismStrategy;
import com.sap.engine.services.dc.cm.deploy.DeployWorkflowStrategy;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatch;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentData;
import com.sap.engine.services.dc.cm.deploy.InstanceData;
import com.sap.engine.services.dc.cm.deploy.LifeCycleDeployStrategy;
import com.sap.engine.services.dc.cm.deploy.SyncItem;
import com.sap.engine.services.dc.cm.deploy.SyncRequest;
import com.sap.engine.services.dc.cm.deploy.storage.DeplDataStorageException;
import com.sap.engine.services.dc.cm.deploy.storage.DeplDataStorageNotFoundException;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentBatchItemLocation;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataLocation;
import com.sap.engine.services.dc.cm.deploy.storage.DeploymentDataStorageManager;
import com.sap.engine.services.dc.cm.deploy.storage.InstanceDescriptorLocation;
import com.sap.engine.services.dc.cm.dscr.InstanceDescriptor;
import com.sap.engine.services.dc.cm.session_id.SessionID;
import com.sap.engine.services.dc.cm.session_id.SessionIDException;
import com.sap.engine.services.dc.cm.session_id.SessionIDFactory;
import com.sap.engine.services.dc.cm.utils.db.DBPoolSystemDataSourceBuilder;
import com.sap.engine.services.dc.cm.utils.db.SystemDataSourceBuildingException;
import com.sap.engine.services.dc.cm.utils.measurement.DMeasurement;
import com.sap.engine.services.dc.cm.utils.measurement.DataMeasurements;
import com.sap.engine.services.dc.repo.Repository;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.RepositoryException;
import com.sap.engine.services.dc.repo.RepositoryFactory;
import com.sap.engine.services.dc.repo.Sdu;
import com.sap.engine.services.dc.repo.SduRepoLocation;
import com.sap.engine.services.dc.util.CfgUtils;
import com.sap.engine.services.dc.util.ConfigurationWrapper;
import com.sap.engine.services.dc.util.Constants;
import com.sap.engine.services.dc.util.FileUtils;
import com.sap.engine.services.dc.util.ObjectBuilder;
import com.sap.engine.services.dc.util.ObjectSerializer;
import com.sap.engine.services.dc.util.lock.LockData;
import com.sap.engine.services.dc.util.logging.DCLog;
import com.sap.tc.logging.Location;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Package-private and final. Its only state is a logger and the handler factory, so calls share
 * nothing except the configuration store itself.
 */
final class DeploymentDataStorageManagerImpl implements DeploymentDataStorageManager {

    /**
     * Logger for the operations that log errors instead of throwing them, such as persistTimeStats
     * and persistMeasurements.
     */
    private final Location location = DCLog.getLocation(getClass());

    /**
     * Source of a ConfigurationHandler for every operation. getCfgHandler asks it again on each
     * call, so no handler is kept between calls.
     */
    private final ConfigurationHandlerFactory cfgHandlerFactory;

    /**
     * Only stores the factory. Nothing is opened until an operation runs.
     */
    DeploymentDataStorageManagerImpl(ConfigurationHandlerFactory cfgHandlerFactory) {
        this.cfgHandlerFactory = cfgHandlerFactory;
    }

    /**
     * Exposes the same factory that the operations use.
     */
    public ConfigurationHandlerFactory getConfigurationHandlerFactory() {
        return this.cfgHandlerFactory;
    }

    /**
     * Resolves the active session id from the session-id storage and loads that session in full,
     * SDUs included, in the same way as loadActiveFullDeploymentData.
     */
    public DeploymentData loadActiveDeploymentData() throws DeplDataStorageException, DeplDataStorageNotFoundException {
        String sessionID = loadActiveSessionID().getID();
        return loadFullDeploymentData(sessionID);
    }

    /**
     * Light load: isFull is false, so loadSdu returns empty maps and the repository is never asked
     * for SDUs. The loader visitor receives those empty maps.
     */
    public DeploymentData loadDeploymentData(String sessionID) throws DeplDataStorageException, DeplDataStorageNotFoundException {
        return readDeploymentData(sessionID, false);
    }

    public DeploymentData loadActiveFullDeploymentData() throws DeplDataStorageException, DeplDataStorageNotFoundException {
        String sessionID = loadActiveSessionID().getID();
        return loadFullDeploymentData(sessionID);
    }

    /**
     * Full load: the new and old subtrees of sorted_dbi are read through the repository, so each
     * batch item can be joined with its SDU.
     */
    public DeploymentData loadFullDeploymentData(String sessionID) throws DeplDataStorageException, DeplDataStorageNotFoundException {
        return readDeploymentData(sessionID, true);
    }

    /**
     * Opens the session node with mode 0, fills ddLocation through the private overload, and
     * returns the DeploymentData that the overload stored on the location. A missing session node
     * becomes DeplDataStorageNotFoundException. Other configuration or repository failures are
     * rolled back and wrapped as DeplDataStorageException with key dc_902. An
     * IllegalStateException raised for an unknown strategy name is not caught here; it leaves
     * unwrapped after the configurations are closed.
     */
    private DeploymentData readDeploymentData(String sessionID, boolean isFull) throws  DeplDataStorageException, DeplDataStorageNotFoundException {
        DeploymentDataLocation ddLocation = DeploymentDataLocationBuilder.getInstance().build(sessionID);

        try {
            ConfigurationHandler localCfgHandler = getCfgHandler();
            Configuration ddCfg = null;
            try {
                ddCfg = localCfgHandler.openConfiguration(ddLocation.getLocation(), 0);
            } catch (NameNotFoundException nnfe) {
                // Only the open is guarded this way. A name missing deeper inside the read falls
                // into the general catch below and is reported as an ordinary load error.
                throw handleLoadNotFoundError(nnfe, ddLocation.getLocation());
            }

            try {
                readDeploymentData(ddLocation, sessionID, ddCfg, isFull);
                localCfgHandler.commit();
            } catch (ConfigurationException ce) {
                localCfgHandler.rollback();
                throw ce;
            } catch (RepositoryException re) {
                localCfgHandler.rollback();
                throw re;
            }
            finally {
                // Runs on success and on failure alike, after the commit or the rollback.
                localCfgHandler.closeAllConfigurations();
            }

            // The private overload put its result on ddLocation rather than returning it. It is
            // read back here, after the handler is closed.
            return ddLocation.getDeploymentData();
        } catch (ConfigurationException ce) {
            throw handleLoadError(ce, ddLocation.getLocation());
        } catch (RepositoryException re) {
            throw handleLoadError(re, ddLocation.getLocation());
        }
    }

    /**
     * Writes a whole session in one handler: the active session id, the session node with its
     * entries, all batch items, the sorted lists, instances, lock data and measurements. One
     * commit covers everything. Any checked failure, including SQL or data-source failures from
     * the pooled connection, rolls all of it back and is wrapped with key dc_900, the session id
     * and the location path.
     */
    public void persistDeploymentData(DeploymentData deplData) throws DeplDataStorageException {
        DeploymentDataLocation location = DeploymentDataLocationBuilder.getInstance().build(deplData);

        try {
            ConfigurationHandler localCfgHandler = getCfgHandler();
            try {
                persistDeploymentData(location, localCfgHandler);
                localCfgHandler.commit();
            } catch (ConfigurationException ce) {
                localCfgHandler.rollback();
                throw ce;
            } catch (RepositoryException re) {
                localCfgHandler.rollback();
                throw re;
            } catch (SQLException sqlEx) {
                localCfgHandler.rollback();
                throw sqlEx;
            } catch (SystemDataSourceBuildingException e) {
                localCfgHandler.rollback();
                throw e;
            }
            finally {
                localCfgHandler.closeAllConfigurations();
            }
        } catch (ConfigurationException ce) {
            throw handlePersistError(ce, deplData.getSessionId(), location.getLocation());
        } catch (RepositoryException re) {
            throw handlePersistError(re, deplData.getSessionId(), location.getLocation());
        } catch (SQLException sqlEx) {
            throw handlePersistError(sqlEx, deplData.getSessionId(), location.getLocation());
        } catch (SystemDataSourceBuildingException e) {
            throw handlePersistError(e, deplData.getSessionId(), location.getLocation());
        }
    }
    
    /**
     * Adds a description to a session that is already stored. A null or empty description returns
     * at once, without opening a handler. Failures get the same rollback and dc_900 wrapping as in
     * persistDeploymentData.
     */
    public void persistDeploymentDataDescription(DeploymentData deplData) throws DeplDataStorageException {
        String description = deplData.getDescription();
        if(description == null || description.length() == 0) {
        	return;
        }
        DeploymentDataLocation location = DeploymentDataLocationBuilder.getInstance().build(deplData);

        try {
            ConfigurationHandler localCfgHandler = getCfgHandler();
            try {
                persistDeploymentDataDescription(location, description, localCfgHandler);
                localCfgHandler.commit();
            } catch (ConfigurationException ce) {
                localCfgHandler.rollback();
                throw ce;
            } catch (RepositoryException re) {
                localCfgHandler.rollback();
                throw re;
            } catch (SQLException sqlEx) {
                localCfgHandler.rollback();
                throw sqlEx;
            } catch (SystemDataSourceBuildingException e) {
                localCfgHandler.rollback();
                throw e;
            }
            finally {
                localCfgHandler.closeAllConfigurations();
            }
        } catch (ConfigurationException ce) {
            throw handlePersistError(ce, deplData.getSessionId(), location.getLocation());
        } catch (RepositoryException re) {
            throw handlePersistError(re, deplData.getSessionId(), location.getLocation());
        } catch (SQLException sqlEx) {
            throw handlePersistError(sqlEx, deplData.getSessionId(), location.getLocation());
        } catch (SystemDataSourceBuildingException e) {
            throw handlePersistError(e, deplData.getSessionId(), location.getLocation());
        }
    }

    /**
     * Rewrites one batch item of a session that is already stored. The location comes from
     * buildUnsorted with the session id and the item. The node is opened with mode 1, and a
     * missing node becomes DeplDataStorageNotFoundException. Other failures roll back and become
     * dc_900 errors naming the batch item id.
     */
    public void persist(String sessionID, DeploymentBatchItem item)
            throws DeplDataStorageException, DeplDataStorageNotFoundException {
        // Started before any storage work and finished in the outer finally. The item's time entry
        // therefore covers location building, the accounting measure, the update and the commit.
        item.startTimeStatEntry("Persist in storage", 1);
        try {
            DeploymentBatchItemLocation dbiLocation = DeploymentBatchItemLocationBuilder
                    .getInstance().buildUnsorted(sessionID, item);
            // Same text as the time-stat entry, so both records of this step share a name. The
            // accounting measure is ended in the inner finally, before the time entry is finished.
            String tagName = "Persist in storage";
            Accounting.beginMeasure(tagName, APredefinedComponent.ConfigurationManager);
            try {
                ConfigurationHandler cfgHandler = getCfgHandler();
                Configuration dbiCfg = null;
                try {
                    dbiCfg = cfgHandler.openConfiguration(dbiLocation.getFullLocation(), 1);
                } catch (NameNotFoundException nnfe) {
                    throw handlePersistNotFoundError(nnfe, dbiLocation.getDeploymentBatchItem()
                            .getBatchItemId().toString(), dbiLocation.getLocation());
                }
                try {
                    updateDeploymentBatchItem(dbiLocation, dbiCfg);
                    cfgHandler.commit();
                } catch (ConfigurationException ce) {
                    cfgHandler.rollback();
                    throw ce;
                } catch (RepositoryException re) {
                    cfgHandler.rollback();
                    throw re;
                } finally {
                    cfgHandler.closeAllConfigurations();
                }
            } catch (ConfigurationException ce) {
                throw handlePersistError(ce, dbiLocation.getDeploymentBatchItem().getBatchItemId()
                        .toString(), dbiLocation.getLocation());
            } catch (RepositoryException re) {
                throw handlePersistError(re, dbiLocation.getDeploymentBatchItem().getBatchItemId()
                        .toString(), dbiLocation.getLocation());
            } finally {
                Accounting.endMeasure(tagName);
            }
        } finally {
            item.finishTimeStatEntry();
        }
    }

    /**
     * Stores per-item time statistics after the fact, and only when time stats are enabled on the
     * data. Each sorted batch item accepts a DBITimeStatVisitor bound to this handler and session,
     * and a single commit covers all items. Failures are logged, not thrown, so a caller never
     * sees this step fail. Errors while closing are logged too.
     */
    public void persistTimeStats(DeploymentData deplData) {
        if (deplData == null || deplData.getTimeStatsEnabled() == false) {
            return;
        }
        
        ConfigurationHandler localCfgHandler = null;
        try {
            localCfgHandler = getCfgHandler();
            DBITimeStatVisitor timeStatVisitor = new DBITimeStatVisitor(
                    localCfgHandler, deplData.getSessionId());
            Collection collection = deplData.getSortedDeploymentBatchItem();
            Iterator iter = collection.iterator();
            while (iter.hasNext()) {
                DeploymentBatchItem element = (DeploymentBatchItem) iter.next();
                element.accept(timeStatVisitor);
            }
            try {
                localCfgHandler.commit();
            } catch (ConfigurationException ce) {
                localCfgHandler.rollback();
                throw ce;
            }
        } catch (ConfigurationException ce) {
            DCLog.logErrorThrowable(location, ce);
        } finally {
            // The handler stays null when getCfgHandler itself failed, so only a handler that was
            // obtained is closed.
            if (localCfgHandler != null) {
                try {
                    localCfgHandler.closeAllConfigurations();
                } catch (ConfigurationException e) {
                    DCLog.logErrorThrowable(location, e);
                }
            }
        }
    }

    /**
     * Stores one instance descriptor under the batch item of a sync item. The descriptor location
     * is derived from the item location, and DBIInstUpdaterLocationVisitor writes it through the
     * given handler. A missing node is reported as not found, without a rollback. Other
     * configuration failures roll back and are wrapped with dc_900, with the descriptor's toString
     * as the subject.
     */
    public void persistInstanceDescriptor(String sessionId, SyncItem syncItem,
            InstanceDescriptor instanceDescriptor)
            throws DeplDataStorageException, DeplDataStorageNotFoundException {
        DeploymentBatchItemLocation dbiLocation = DeploymentBatchItemLocationBuilder.getInstance()
                .buildUnsorted(sessionId, syncItem);
        InstanceDescriptorLocation instanceDescriptorLocation = InstanceDescriptorLocationBuilder
                .getInstance().build(dbiLocation, instanceDescriptor);
        try {
            ConfigurationHandler localCfgHandler = getCfgHandler();
            try {
                updateDBIInstanceDesc(localCfgHandler, dbiLocation, instanceDescriptorLocation);
                localCfgHandler.commit();
            } catch (NameNotFoundException nnfe) {
                throw handlePersistNotFoundError(nnfe, instanceDescriptor.toString(),
                        instanceDescriptorLocation.getLocation());
            } catch (ConfigurationException ce) {
                localCfgHandler.rollback();
                throw ce;
            } finally {
                localCfgHandler.closeAllConfigurations();
            }
        } catch (ConfigurationException ce) {
            throw handlePersistError(ce, instanceDescriptor.toString(),
                    instanceDescriptorLocation.getLocation());
        }
    }

    /**
     * Create-or-open: the instance node under the session is created, or, if the name already
     * exists, opened with mode 1 and overwritten in place. A NameNotFoundException is reported as
     * not found. A RepositoryException from serializing the sync request is not caught here; it
     * leaves unwrapped after the configurations are closed, as the signature declares.
     */
    public void persistInstanceData(String sessionId, InstanceData instanceData)
            throws DeplDataStorageException, DeplDataStorageNotFoundException,
            RepositoryException {
        DeploymentDataLocation ddLocation = DeploymentDataLocationBuilder.getInstance().build(
                sessionId);
        InstanceDataLocation instanceDataLocation = InstanceDataLocationBuilder.getInstance().build(
                ddLocation, instanceData);
        try {
            ConfigurationHandler localCfgHandler = getCfgHandler();
            try {
                String location = instanceDataLocation.getLocation();
                Configuration instCfg;
                try {
                    instCfg = localCfgHandler.createSubConfiguration(location);
                } catch (NameAlreadyExistsException e) {
                    instCfg = localCfgHandler.openConfiguration(location, 1);
                }
                persistInstanceData(instanceData, instCfg);
                localCfgHandler.commit();
            } catch (NameNotFoundException nnfe) {
                throw handlePersistNotFoundError(nnfe, instanceData.toString(),
                        instanceDataLocation.getLocation());
            } catch (ConfigurationException ce) {
                localCfgHandler.rollback();
                throw ce;
            } finally {
                localCfgHandler.closeAllConfigurations();
            }
        } catch (ConfigurationException ce) {
            throw handlePersistError(ce, instanceData.toString(), instanceDataLocation.getLocation());
        }
    }

    /**
     * Returns null rather than throwing when the instance node does not exist, so callers must
     * check for null. Otherwise the node is read with loadInstData and the handler committed.
     * Errors are rolled back and wrapped with key dc_902.
     */
    public InstanceData loadInstanceData(String sessionId, int instanceId) throws DeplDataStorageException {
        DeploymentDataLocation ddLocation = DeploymentDataLocationBuilder.getInstance().build(sessionId);
        InstanceDataLocation instanceDataLocation = InstanceDataLocationBuilder.getInstance().build(ddLocation, instanceId);
        try {
            ConfigurationHandler localCfgHandler = getCfgHandler();
            Configuration instCfg = null;
            try {
                instCfg = localCfgHandler.openConfiguration(instanceDataLocation.getLocation(), 0);
            } catch (NameNotFoundException nnfe) {
                return null;
            }
            InstanceData result;
            try {
                result = loadInstData(instCfg);
                localCfgHandler.commit();
            } catch (ConfigurationException ce) {
                localCfgHandler.rollback();
                throw ce;
            } catch (RepositoryException re) {
                localCfgHandler.rollback();
                throw re;
            }
            finally {
                localCfgHandler.closeAllConfigurations();
            }
            return result;
        } catch (ConfigurationException ce) {
            throw handleLoadError(ce, instanceDataLocation.getLocation());
        } catch (RepositoryException re) {
            throw handleLoadError(re, instanceDataLocation.getLocation());
        }
    }

    /**
     * Rebuilds DeploymentData from the session node and stores it on ddLocation instead of
     * returning it. Scalar settings are read first, then SDUs from sorted_dbi, then batch items
     * from dbi, then the optional subtrees. The order matters: the loader visitor needs both SDU
     * maps, and getSortedDbi needs the position map that was handed to the loader visitor.
     */
    private void readDeploymentData(DeploymentDataLocation ddLocation, String sessionID,
            Configuration ddCfg, boolean isFull) throws ConfigurationException , RepositoryException {
        // error_strategy, workflow_strategy and lc_deploy_strategy have no default. When the
        // lookup finds no strategy for a stored name, it returns null and the method stops with an
        // IllegalStateException that carries the name.
        String errStrategyName = (String) ddCfg.getConfigEntry("error_strategy");
        ErrorStrategy errorStrategy = ErrorStrategy.getErrorStrategyByName(errStrategyName);
        if (errorStrategy == null) {
            throw new IllegalStateException("ASJ.dpl_dc.003442 There is no " +
                    "ErrorStrategy with name " + errStrategyName);
        }
        String deployStrategyName = (String) ddCfg.getConfigEntry("workflow_strategy");
        DeployWorkflowStrategy deployStrategy = DeployWorkflowStrategy
                .getDeployStrategyByName(deployStrategyName);
        if (deployStrategy == null) {
            throw new IllegalStateException("ASJ.dpl_dc.003443 There is no " +
                    "DeployWorkflowStrategy with name " + deployStrategyName);
        }

        // Unlike the other strategies, this entry has a fallback: the SAFETY strategy's name is
        // passed to CfgUtils.getCfgEntry as the default value.
        String deployParallelismStrategyName = CfgUtils.getCfgEntry(ddCfg, "parallelism_strategy", DeployParallelismStrategy.SAFETY.getName());
        DeployParallelismStrategy deployParallelismStrategy = DeployParallelismStrategy.getDeployParallelismStrategy(deployParallelismStrategyName);
        if (deployParallelismStrategy == null) {
            throw new IllegalStateException("ASJ.dpl_dc.003444 There is no " +
                    "DeployParallelismStrategy with name " + deployParallelismStrategyName);
        }
        String lifeCycleDeployStrategyName = (String) ddCfg.getConfigEntry("lc_deploy_strategy");
        LifeCycleDeployStrategy lifeCycleDeployStrategy = LifeCycleDeployStrategy.getLifeCycleDeployStrategyByName(lifeCycleDeployStrategyName);
        if (lifeCycleDeployStrategy == null) {
            throw new IllegalStateException("ASJ.dpl_dc.003445 There is no " +
                    "LifeCycleDeployStrategy with name " + lifeCycleDeployStrategyName);
        }
        // A missing enable_timestats entry counts as false. Boolean.valueOf accepts only "true",
        // in any letter case, so a stored "yes" also leaves time stats disabled.
        String tseValue = (ddCfg.existsConfigEntry("enable_timestats") ? (String)ddCfg.getConfigEntry("enable_timestats") : String.valueOf(false));
        boolean timeStatEnabled = Boolean.valueOf(tseValue).booleanValue();
        // user, caller_host and the two OS user entries are optional and stay null when absent.
        String userUniqueId = null;
        if (ddCfg.existsConfigEntry("user")) {
            userUniqueId = (String) ddCfg.getConfigEntry("user");
        }
        String callerHost = null;
        if (ddCfg.existsConfigEntry("caller_host")) {
            callerHost = (String) ddCfg.getConfigEntry("caller_host");
        }
        String osUserName = null;
        if (ddCfg.existsConfigEntry("OsUserName")) {
          osUserName = (String) ddCfg.getConfigEntry("OsUserName");
        }
        String osUserPass = null;
        if (ddCfg.existsConfigEntry("OsUserPass")) {
          osUserPass = (String) ddCfg.getConfigEntry("OsUserPass");
        }
        // The Description file, which modifyDDataDescription writes, takes precedence over a
        // config entry of the same name. With neither present, the description is the empty
        // string, not null.
        String description = "";
        if(ddCfg.existsFile("Description")) {
        	description = loadDDDescription(ddCfg);
        } else if (ddCfg.existsConfigEntry("Description")) {
			description = (String) ddCfg.getConfigEntry("Description");
		}
        
        // The sorted lists are kept as two subtrees, new and old. Each is read into its own map
        // from batch item id to SDU, and both maps stay empty on a light load.
        Configuration sortedDbiCfg = ddCfg.getSubConfiguration("sorted_dbi");
        Configuration newSortedDbiCfg = sortedDbiCfg.getSubConfiguration("new");
        Configuration oldSortedDbiCfg = sortedDbiCfg.getSubConfiguration("old");
        Map biId_SduNew = loadSdu(newSortedDbiCfg, isFull);
        Map biId_SduOld = loadSdu(oldSortedDbiCfg, isFull);

        Configuration dbiCfg = ddCfg.getSubConfiguration("dbi");
        // Starts empty and is handed only to the loader visitor. getSortedDbi later reads it as
        // the sorted position of each batch item id.
        Map biIdW_Integer = new HashMap();

		Collection dbiForDB = loadDBI(dbiCfg, biId_SduNew, biId_SduOld,
                biIdW_Integer, timeStatEnabled);
		// instances, lockData and measurements are optional subtrees. Each result stays null when
		// its subtree is absent, and DeployFactory receives that null as is.
		Set<InstanceData> instancesData = null;
		if (ddCfg.existsSubConfiguration("instances")) {
		    Configuration instancesCfg = ddCfg.getSubConfiguration("instances");
		    instancesData = loadInstancesData(instancesCfg);
		}
        LockData lockData = null;
        if (ddCfg.existsSubConfiguration("lockData")) {
          Configuration lockDataCfg = ddCfg.getSubConfiguration("lockData");
          lockData = loadLockData(lockDataCfg);
        }
		// Called after loadDBI, once the loader visitor has had the position map.
		Collection sortedDbi = getSortedDbi(dbiForDB, biIdW_Integer);
        DataMeasurements dataMeasurements = null;
        if (ddCfg.existsSubConfiguration("measurements")) {
            Configuration measurementsCfg = ddCfg.getSubConfiguration("measurements");
            dataMeasurements = loadMeasurements(measurementsCfg);
        }
		// The batch is built from the unsorted collection. The sorted list goes to DeploymentData
		// separately, and an empty ArrayList and a null fill two of the factory's other slots.
		DeploymentBatch deploymentBatch = DeployFactory.getInstance()
				.createDeploymentBatch(dbiForDB);
		DeploymentData dd = DeployFactory.getInstance().createDeploymentData(
				sortedDbi, deploymentBatch, sessionID, new ArrayList(),
				errorStrategy, deployStrategy, deployParallelismStrategy,
				lifeCycleDeployStrategy, null, userUniqueId, callerHost,
				description, timeStatEnabled, instancesData, lockData, dataMeasurements, osUserName, osUserPass);
		ddLocation.setDeploymentData(dd);
    }
    
	/**
	 * Reads every child of instances as one InstanceData, whatever the child's name. With no
	 * children the result is an empty set, not null. Values equal under InstanceData.equals
	 * collapse into one entry of the HashSet.
	 */
	private Set<InstanceData> loadInstancesData(Configuration instancesCfg)
			throws InconsistentReadException, ConfigurationException, RepositoryException {
        HashSet<InstanceData> result = new HashSet<InstanceData>();
		String[] instancesArray = instancesCfg.getAllSubConfigurationNames();
		if (instancesArray != null && instancesArray.length > 0) {
			for (int i = 0; i < instancesArray.length; i++) {
				Configuration instCfg = instancesCfg.getSubConfiguration(instancesArray[i]);
				InstanceData instanceData = loadInstData(instCfg);
				result.add(instanceData);
			}
		}
		return result;
	}

	/**
	 * Reverse of persistInstanceData: InstanceId is read as an Integer entry, isProcessed as a
	 * Boolean entry, and the sync request as a serialized object in the same node. Only
	 * deserialization and creation are inside the try, where any failure becomes
	 * RepositoryException dc_1103 with the node path. An entry of the wrong type fails in the
	 * casts before the try.
	 */
	private InstanceData loadInstData(Configuration cfg) throws RepositoryException,
			NameNotFoundException, InconsistentReadException,
			ConfigurationException {
		int instanceId = ((Integer) cfg.getConfigEntry("InstanceId"))
				.intValue();
        boolean isProcessed = ((Boolean) cfg
                .getConfigEntry("isProcessed")).booleanValue();
        try {
            SyncRequest syncRequest = (SyncRequest) CfgUtils.getDeserializedObject(cfg);
            InstanceData result = DeployFactory.getInstance().createInstanceData(instanceId, syncRequest, isProcessed);
            return result;
        } catch (Exception e) {
            throw new RepositoryException("dc_1103", new String[] { cfg.getPath() }, e);
        }
	}
    
    /**
     * Reads the Description file line by line and appends Constants.EOL after every line, so the
     * text always ends with EOL and its stored line endings are replaced. For a file holding lines
     * a and b, the result is a + EOL + b + EOL. Bytes are decoded with the platform default
     * charset, matching the plain getBytes used when writing. I/O failures on read or on close
     * become RepositoryException dc_906.
     */
    private String loadDDDescription(Configuration ddCfg) throws RepositoryException, ConfigurationException {
    	Reader isReader = null;
    	BufferedReader bufferedReader = null;
    	StringBuffer sbDescr = new StringBuffer();
    	String line;
    	try {
            isReader = new InputStreamReader(ddCfg.getFile("Description"));
            bufferedReader = new BufferedReader(isReader);
            while ((line = bufferedReader.readLine()) != null) {
                sbDescr.append(line);
                sbDescr.append(Constants.EOL);
            }
		   } catch (IOException ioe) {
			   throw new RepositoryException("dc_906", new Object[]{ioe});
		   } finally {
		    	try {
		    		if (bufferedReader != null)
		    			bufferedReader.close();
		    		if (isReader != null)
		    			isReader.close();
		    	}
		    	catch (IOException ioe) {
		    		throw new RepositoryException("dc_906", new Object[]{ioe});
		    	}
		   }
		    return sbDescr.toString();
    }

	/**
	 * Walks the tree cfg/{dc|sc}/name/id-count. Each leaf gets a batch item location built from
	 * the type path, the name and the id count, and the visitor, pointed at that leaf, fills in
	 * the item. A type subtree that does not exist is skipped. The result follows HashMap order,
	 * not any stored order.
	 */
	private Collection applyLoadVisitor(DBIWrapperLocationVisitor visitor,
			Configuration cfg) throws ConfigurationException , RepositoryException {
		String[] typeDbiNames = {"dc", "sc"};
        Map biIdW_DbItem = new HashMap();
        for (int i = 0; i < typeDbiNames.length; i++) {
        	if (cfg.existsSubConfiguration(typeDbiNames[i])) {
	        	Configuration typeDbiCfg = cfg.getSubConfiguration(typeDbiNames[i]);
	        	String[] allInTypeDbiCfg = typeDbiCfg.getAllSubConfigurationNames();
	        	for (int j = 0; j < allInTypeDbiCfg.length; j++) {
	        		Configuration currDbiCfg = typeDbiCfg.getSubConfiguration(allInTypeDbiCfg[j]);
	        		String[] allInCurrDbiCfg = currDbiCfg.getAllSubConfigurationNames();
	        		for (int k = 0; k < allInCurrDbiCfg.length; k++) {
                        DeploymentBatchItemLocation dbiLocation = 
                            DeploymentBatchItemLocationBuilder.getInstance().build(typeDbiCfg.getPath(), allInTypeDbiCfg[j], allInCurrDbiCfg[k]);
                        visitor.setCurrCfg(currDbiCfg.getSubConfiguration(allInCurrDbiCfg[k]));
                        visitor.setIdCount(allInCurrDbiCfg[k]);
                        dbiLocation.accept(visitor);
                        // Checked after every visit, before the item is taken from the location.
                        visitor.getException();
                        DeploymentBatchItem dbItem = dbiLocation.getDeploymentBatchItem();
                        // Keyed by the BiId wrapper, so a later leaf with the same batch item id
                        // replaces an earlier one. The removals below match by the same BiId
                        // equality.
                        biIdW_DbItem.put(new BiId(dbItem.getBatchItemId()), dbItem);
                        // After each leaf, every id that the visitor lists in dbItemsForRemove is
                        // dropped, including ids added by earlier leaves.
                        Iterator biIdWIter = visitor.dbItemsForRemove().iterator();
                        while(biIdWIter.hasNext()) {
                            BiId biIdW = (BiId)biIdWIter.next();
                            biIdW_DbItem.remove(biIdW);
                        }
	        		}
	        	}
        	}
        }
        // Copies the values into a new list, so the result does not depend on the map.
        return new ArrayList(biIdW_DbItem.values());
	}

    /**
     * Loads all items with DBILocationLoaderVisitor, which receives both SDU maps, the position
     * map to fill and the time-stat flag. The visitor's own maps then feed a second pass over
     * every item it recorded. That pass runs only when the visitor produced a dependency map.
     */
    private Collection loadDBI(Configuration dbiCfg, Map biId_SduNew, Map biId_SduOld, Map biIdW_Integer, boolean timeStatEnabled) throws ConfigurationException , RepositoryException {
  		DBILocationLoaderVisitor loaderVisitor = new DBILocationLoaderVisitor(biId_SduNew, biId_SduOld, biIdW_Integer, timeStatEnabled);
		Collection dbItemsForDB = applyLoadVisitor(loaderVisitor, dbiCfg);
        Map biIdWAndItsDepBiIdWs = loaderVisitor.getBiIdWAndItsDepBiIdWs();
        Map biIdW_dbItem = loaderVisitor.getBiIdW_dbItem();
        
    	if (biIdWAndItsDepBiIdWs != null) { // resolve the loaded dependency ids to their batch items
            Set biIdWSet = biIdW_dbItem.keySet();
            Iterator biIdWIter = biIdWSet.iterator();
    		DBIDependMapVisitor dependVisitor = new DBIDependMapVisitor(biIdWAndItsDepBiIdWs, biIdW_dbItem);
    		while (biIdWIter.hasNext()) {
    			BiId biIdW = (BiId)biIdWIter.next();
    			DeploymentBatchItem dbi = (DeploymentBatchItem)biIdW_dbItem.get(biIdW);
    			dbi.accept(dependVisitor);
    		}
    	}

    	return dbItemsForDB;
    }
    
    /**
     * Builds the sorted list. DBISplitVisitor maps each BiId to its item. Then, for every id in
     * biIdW_Integer, the item is placed at its recorded position by removing the element at that
     * index and inserting the item there. This only works if the list already has an element at
     * each recorded index, since ArrayList.remove(int) rejects an index past its size. An id with
     * no item in the splitter's map leaves null in its slot.
     */
    private Collection getSortedDbi(Collection dbi, Map biIdW_Integer) {
    	Iterator dbiIter = dbi.iterator();
    	DBISplitVisitor splitter = new DBISplitVisitor();
    	while (dbiIter.hasNext()) {
    		DeploymentBatchItem dbItem = (DeploymentBatchItem)dbiIter.next();
    		dbItem.accept(splitter);
    	}
    	Map biIdW_dbItem = splitter.getBiIdW_dbItem();
    	
        Set biIdWSet = biIdW_Integer.keySet();
        Iterator biIdWIter = biIdWSet.iterator();
        BiId biIdW = null;
        int resNumber = -1;
        DeploymentBatchItem resDbi = null; 
        ArrayList result = ObjectBuilder.createArrayList(biIdW_Integer.size());
        while (biIdWIter.hasNext()) {
        	biIdW = (BiId)biIdWIter.next();
        	resNumber = ((Integer)biIdW_Integer.get(biIdW)).intValue();
        	resDbi = (DeploymentBatchItem)biIdW_dbItem.get(biIdW);
        	// Example: positions A to 1 and B to 0 give [B, A] over a two-slot list, in either
        	// iteration order, because each step replaces exactly one slot.
        	result.remove(resNumber);
        	result.add(resNumber, resDbi);
        }
        return result;
    }
    
    /**
     * On a light load, returns an empty map without touching the repository. Otherwise every child
     * of the dc and sc subtrees is treated as an SDU repository location. The repository loads the
     * SDU into it, and each non-null SDU is keyed by a batch item id derived from the SDU id. A
     * child whose SDU comes back null is skipped, and two SDUs with the same derived id keep the
     * later one.
     */
    private Map loadSdu(Configuration sortedDbiCfg, boolean isFull) throws ConfigurationException, RepositoryException {
		Map allSdus = new HashMap();
		if (!isFull) {
			return allSdus;
		}
		Repository repo = RepositoryFactory.getInstance().createRepository();
    	String[] typeDbiNames = {"dc", "sc"};
        for (int i = 0; i < typeDbiNames.length; i++) {
        	if (sortedDbiCfg.existsSubConfiguration(typeDbiNames[i])) {
	        	Configuration typeDbiCfg = sortedDbiCfg.getSubConfiguration(typeDbiNames[i]);
	        	String[] subNames = typeDbiCfg.getAllSubConfigurationNames();
	        	for (int j = 0; j < subNames.length; j++) {
	        		Configuration currDbiCfg = typeDbiCfg.getSubConfiguration(subNames[j]);
                    SduRepoLocation sduRepoLocation = RepositoryComponentsFactory.getInstance().createSduRepoLocation(currDbiCfg);
                    repo.loadSdu(sduRepoLocation);
                    Sdu sdu = null;
                    BatchItemId batchItemId = null;
                    sdu = sduRepoLocation.getSdu();
                    if (sdu != null) {
                        batchItemId = DeployStorageUtil.createBatchItemId(sdu.getId());
                        allSdus.put(batchItemId, sdu);
                    }
	        	}
        	}
        }
        return allSdus;
    }
    
    /**
     * DBIUpdaterLocationVisitor writes the item into the node opened by persist. getException is
     * called right after the visit, before the caller commits.
     */
    private void updateDeploymentBatchItem(DeploymentBatchItemLocation dbiLocation, Configuration dbiCfg) throws ConfigurationException, RepositoryException {
        DBIUpdaterLocationVisitor persistorVisitor = new DBIUpdaterLocationVisitor(dbiCfg);
        dbiLocation.accept(persistorVisitor);
        persistorVisitor.getException();        
    }

    /**
     * The visitor receives the handler itself rather than an opened node, and writes the
     * descriptor at the location derived from the batch item.
     */
    private void updateDBIInstanceDesc(ConfigurationHandler localCfgHandler, DeploymentBatchItemLocation dbiLocation, InstanceDescriptorLocation instanceDescriptorLocation) throws ConfigurationException {
        DBIInstUpdaterLocationVisitor persistorVisitor = new DBIInstUpdaterLocationVisitor(localCfgHandler, instanceDescriptorLocation);
        dbiLocation.accept(persistorVisitor);
        persistorVisitor.getException();
    }

    /**
     * Writes the session through the caller's handler; the caller commits. The active session id
     * is updated first, inside the same transaction. The session node comes from
     * CfgUtils.recreateSubCfg, and dbi, sorted_dbi and measurements are then created under it.
     * Strategy names are stored by getName, so readDeploymentData can look them up again. The OS
     * user entries are written only when non-null, matching their optional reads.
     */
    private void persistDeploymentData(DeploymentDataLocation location, ConfigurationHandler localCfgHandler) throws RepositoryException, ConfigurationException, SystemDataSourceBuildingException, SQLException {
        String sessionID = location.getDeploymentData().getSessionId();
        updateActiveSessionID(sessionID, localCfgHandler);
        DeploymentData deplData = location.getDeploymentData();
        Configuration deplDataCfg = CfgUtils.recreateSubCfg(localCfgHandler, location.getLocation());
        deplDataCfg.addConfigEntry("error_strategy", deplData.getDeploymentErrorStrategy().getName());
        deplDataCfg.addConfigEntry("workflow_strategy", deplData.getDeployWorkflowStrategy().getName());
        deplDataCfg.addConfigEntry("parallelism_strategy", deplData.getDeployParallelismStrategy().getName());
        deplDataCfg.addConfigEntry("lc_deploy_strategy", deplData.getLifeCycleDeployStrategy().getName());
        deplDataCfg.addConfigEntry("user", deplData.getUserUniqueId(), 1);
        deplDataCfg.addConfigEntry("caller_host", deplData.getCallerHost());
        if (deplData.getOsUserName() != null) {
          deplDataCfg.addConfigEntry("OsUserName", deplData.getOsUserName(), 1);
        }
        if (deplData.getOsUserPass() != null) {
          deplDataCfg.addConfigEntry("OsUserPass", deplData.getOsUserPass(), 1);
        }
        // Stored as the string true or false, which Boolean.valueOf reads back.
        deplDataCfg.addConfigEntry("enable_timestats", String.valueOf(deplData.getTimeStatsEnabled()));
        String ddDescription = deplData.getDescription();
        if (ddDescription != null && ddDescription.length() > 0) {
            // Written as the Description file, the form that readDeploymentData reads first.
            modifyDDataDescription(deplDataCfg, ddDescription);
        }
        // A pooled system connection is taken only to construct a ConfigurationWrapper over the
        // session node, with a label naming the session. The connection is closed in finally
        // whether or not that succeeds.
        Connection connection = null;
        try {
            connection = getDBConnection();
            StringBuffer buffer = new StringBuffer("persistDeploymentData with sessionId:").append(
                deplData.getSessionId()).append(".");
            new ConfigurationWrapper(deplDataCfg, connection, buffer.toString());
        } finally {
            closeDBConnection(connection);
        }
        // Items go under dbi together with their positions in the sorted list, so a later load can
        // rebuild the order through getSortedDbi.
        Configuration dbiCfg = deplDataCfg.createSubConfiguration("dbi");
        persistDBI(deplData.getDeploymentBatch().getDeploymentBatchItems(), deplData.getSortedDeploymentBatchItem(), dbiCfg,
                deplData.getTimeStatsEnabled());

        Configuration sortedDbiCfg = deplDataCfg.createSubConfiguration("sorted_dbi");
        persistDBISorted(deplData.getSortedDeploymentBatchItem(), sortedDbiCfg);
        Configuration instancesCfg;
        // instances and lockData are reused when present. The other subtrees are always created.
        if (deplDataCfg.existsSubConfiguration("instances")) {
            instancesCfg = deplDataCfg.getSubConfiguration("instances");
        } else {
            instancesCfg = deplDataCfg.createSubConfiguration("instances");
        }
        persistInstData(deplData.getInstancesData(), instancesCfg);
        Configuration lockDataCfg;
        if (deplDataCfg.existsSubConfiguration("lockData")) {
          lockDataCfg = deplDataCfg.getSubConfiguration("lockData");
        } else {
          lockDataCfg = deplDataCfg.createSubConfiguration("lockData");
        }
        persistLockData(deplData.getLockData(), lockDataCfg);
        Configuration measurementsCfg = deplDataCfg.createSubConfiguration("measurements");
        persistMeasurements(deplData.getMeasurements(), measurementsCfg);
    }

	/**
	 * Adds measurements to a session that is already stored. Does nothing for null data or null
	 * measurements. The session node is opened with mode 1 and the measurements subtree is reused
	 * or created. New entries are then written and committed. Every failure is logged, not thrown,
	 * and the configurations are closed in finally.
	 */
	public void persistMeasurements(DeploymentData deploymentData) {
		if (deploymentData != null && deploymentData.getMeasurements() != null) {
			ConfigurationHandler localCfgHandler = null;
			try {
				localCfgHandler = getCfgHandler();
				DeploymentDataLocation ddLocation = DeploymentDataLocationBuilder.getInstance().build(deploymentData);
				DataMeasurements dataMeasurements = deploymentData.getMeasurements();
				Configuration deplDataCfg = localCfgHandler.openConfiguration(ddLocation.getLocation(), 1);
				Configuration measurementsCfg = null;
				if (deplDataCfg.existsSubConfiguration("measurements")) {
	                measurementsCfg = deplDataCfg.getSubConfiguration("measurements");
				} else {
					measurementsCfg = deplDataCfg.createSubConfiguration("measurements");
				}
	            persistMeasurements(dataMeasurements, measurementsCfg);
				try {
					localCfgHandler.commit();
				} catch (ConfigurationException ce) {
					localCfgHandler.rollback();
					throw ce;
				}
			} catch (RepositoryException re) {
				DCLog.logErrorThrowable(location, re);
			} catch (ConfigurationException ce) {
				DCLog.logErrorThrowable(location, ce);
			} finally {
				if (localCfgHandler != null) {
					try {
						localCfgHandler.closeAllConfigurations();
					} catch (ConfigurationException e) {
						DCLog.logErrorThrowable(location, e);
					}
				}
			}
		}
	}

    /**
     * Each non-null measurement is serialized, compressed with Deflater at BEST_COMPRESSION, and
     * stored as a file named by its map key. A key already present as a file is left alone, so
     * each measurement is written at most once per session. Any failure, including serialization,
     * is wrapped as RepositoryException dc_900 with the key and the configuration text.
     */
    private void persistMeasurements(DataMeasurements measurements, Configuration measurementsCfg)
    throws ConfigurationException, RepositoryException {
        Iterator measurementsIter = measurements.getMeasurements().entrySet().iterator();
        while (measurementsIter.hasNext()) {
            Entry<String, DMeasurement> measurementEntry = (Entry<String, DMeasurement>) measurementsIter.next();
            // measurements that are already stored are not overwritten
            if (measurementEntry.getValue() == null || measurementsCfg.existsFile(measurementEntry.getKey())) {
                continue;
            }
            ByteArrayInputStream bis = null;
            ByteArrayOutputStream bos = null;
            try {
                byte[] measurementByteArray = ObjectSerializer.getByteArray(measurementEntry.getValue());
                Deflater compressor = new Deflater();
                compressor.setLevel(Deflater.BEST_COMPRESSION);
                compressor.setInput(measurementByteArray);
                compressor.finish();
                // Sized to the uncompressed length only as a starting capacity;
                // ByteArrayOutputStream grows if the compressed form turns out larger.
                bos = new ByteArrayOutputStream(measurementByteArray.length);
                byte[] buf = new byte[1024];
                // Drains the compressor into the buffer up to 1024 bytes per call. A compressed
                // result of 3000 bytes therefore needs at least three deflate calls.
                while (!compressor.finished()) {
                    int count = compressor.deflate(buf);
                    bos.write(buf, 0, count);
                }
                // end releases the native compressor state once all output has been collected.
                compressor.end();
                bos.flush();
                bis = new ByteArrayInputStream(bos.toByteArray());
                measurementsCfg.updateFileAsStream(measurementEntry.getKey(), bis, true);
            } catch (Exception e) {
                throw new RepositoryException("dc_900", new Object[]{measurementEntry.getKey(), measurementsCfg+" "+e});
            } finally {
                try {
                    FileUtils.close(bis);
                    FileUtils.close(bos);
                } catch (IOException e) {
                    throw new RepositoryException("dc_900", new Object[]{measurementEntry.getKey(), measurementsCfg+" "+e});
                }
            }
        }
    }

	/**
	 * Inverse of persistMeasurements: each file is read fully, inflated and deserialized into a
	 * DMeasurement. Only the names PrePhase, Online, Offline and PostOnline are assigned to the
	 * result; a file under any other name is decoded and then dropped. With no files at all, the
	 * method returns null rather than an empty DataMeasurements.
	 */
	private DataMeasurements loadMeasurements(Configuration measurementsCfg)
			throws ConfigurationException, RepositoryException {
		Map<String, InputStream> fileEntries = measurementsCfg.getAllFileEntries();
		if (fileEntries == null || fileEntries.size() == 0) {
			return null;
		}
		DataMeasurements dataMeasurements = new DataMeasurements();
		Iterator<Entry<String, InputStream>> fileEntriesIter = fileEntries.entrySet().iterator();
		while (fileEntriesIter.hasNext()) {
			Entry<String, InputStream> fileEntry = fileEntriesIter.next();
			ByteArrayOutputStream bos = null;
			InputStream is = null;
			try {
				is = fileEntry.getValue();
				byte[] buf = new byte[1024];
				int bytesRead = 0;
				bos = new ByteArrayOutputStream();
				while ((bytesRead = is.read(buf)) != -1) {
					bos.write(buf, 0, bytesRead);
				}
				// The source stream is closed as soon as its bytes are copied. The finally block
				// passes it to FileUtils.close again.
				is.close();
				bos.flush();
				byte[] compressedData = bos.toByteArray();

				// bos is replaced below, so the finally block closes only the stream holding the
				// inflated bytes. Closing a ByteArrayOutputStream has no effect, so the replaced
				// one needs no close.
				Inflater decompressor = new Inflater();
				try {
					decompressor.setInput(compressedData);
					bos = new ByteArrayOutputStream(compressedData.length);
					byte[] buf2 = new byte[1024];
					while (!decompressor.finished()) {
						int count = decompressor.inflate(buf2);
						bos.write(buf2, 0, count);
					}
				} finally {
					// end runs in finally, so the native inflater state is freed even when inflate
					// throws.
					decompressor.end();
				}
				bos.flush();

		        // A wrong serialized type fails in this cast and is handled by the catch below.
		        DMeasurement measurement = (DMeasurement) ObjectSerializer.getObject(bos.toByteArray());
		        if("PrePhase".equals(fileEntry.getKey())) {
		        	dataMeasurements.setPrePhaseMeasurement(measurement);
		        } else if("Online".equals(fileEntry.getKey())) {
		        	dataMeasurements.setOnlineMeasurement(measurement);
		        } else if("Offline".equals(fileEntry.getKey())) {
		        	dataMeasurements.setOfflineMeasurement(measurement);
		        } else if("PostOnline".equals(fileEntry.getKey())) {
		        	dataMeasurements.setPostOnlineMeasurement(measurement);
		        }
			} catch (Exception e) {
				// Every failure, including a DataFormatException from corrupt compressed data, is
				// wrapped with key dc_902 and the file name.
				throw new RepositoryException("dc_902", new Object[] {fileEntry.getKey()+" "+e});
			} finally {
				try {
					FileUtils.close(is);
					FileUtils.close(bos);
				} catch (IOException e) {
					throw new RepositoryException("dc_902", new Object[] {fileEntry.getKey()+" "+e});
				}
			}
		}
		return dataMeasurements;
	}

	/**
	 * Each instance goes to a child of instancesCfg named by its decimal id, so id 3 goes to child
	 * "3". An existing child is reused, so a repeated persist overwrites it instead of failing.
	 */
	private void persistInstData(Set<InstanceData> instancesData, Configuration instancesCfg)
			throws NameAlreadyExistsException, NoWriteAccessException,ConfigurationException, RepositoryException {

		Iterator instanceDataItr = instancesData.iterator();
		while (instanceDataItr.hasNext()) {
			InstanceData instanceData = (InstanceData) instanceDataItr.next();
			String instanceIdStr = Integer.toString(instanceData.getInstanceId());
			Configuration instCfg;
			if (instancesCfg.existsSubConfiguration(instanceIdStr)) {
				instCfg = instancesCfg.getSubConfiguration(instanceIdStr);
			} else {
				instCfg = instancesCfg.createSubConfiguration(instanceIdStr);
			}
            persistInstanceData(instanceData, instCfg);
		}
	}

    /**
     * Writes the two entries that loadInstData reads, then serializes the sync request into the
     * same node. A serialization failure is wrapped as dc_1104 with the request's text.
     */
    private void persistInstanceData(InstanceData instanceData, Configuration instCfg)
            throws NameAlreadyExistsException, NoWriteAccessException,
            InvalidValueException, ConfigurationException, RepositoryException {
        instCfg.modifyConfigEntry("InstanceId", Integer.valueOf(instanceData
                .getInstanceId()), true);
        instCfg.modifyConfigEntry("isProcessed", Boolean.valueOf(instanceData.isProcessed()), true);
        SyncRequest syncRequest = instanceData.getSyncRequest();
        try {
            CfgUtils.createSerializedObject(syncRequest, instCfg);
        } catch (Exception e) {
            throw new RepositoryException("dc_1104", new String[] { syncRequest.toString() }, e);
        }
    }

    /**
     * A non-empty older value kept as a Description config entry is prepended, with an EOL in
     * between: old first and new second give first + EOL + second. Only the config entry is
     * checked, so an existing Description file is replaced, not extended. The text is encoded with
     * the platform default charset.
     */
    private void modifyDDataDescription(Configuration deplDataCfg, String description) throws NameNotFoundException, InconsistentReadException, ConfigurationException {
        if (deplDataCfg.existsConfigEntry("Description")) {
            String oldDescription = (String) deplDataCfg.getConfigEntry("Description");
            if (oldDescription != null && oldDescription.length() > 0) {
                description = oldDescription + Constants.EOL + description;
            }
        }
        deplDataCfg.updateFileAsStream("Description", new ByteArrayInputStream(description.getBytes()), true);
    }
    
    /**
     * Opens the existing session node for writing and rewrites its Description file. It then
     * constructs a ConfigurationWrapper over the node with a pooled connection, which is closed in
     * finally.
     */
    private void persistDeploymentDataDescription(DeploymentDataLocation location, String description, ConfigurationHandler localCfgHandler) throws RepositoryException, ConfigurationException, SystemDataSourceBuildingException, SQLException {
        Configuration deplDataCfg = CfgUtils.openCfgWrite(localCfgHandler, location.getLocation());
        modifyDDataDescription(deplDataCfg, description);
        Connection connection = null;
        try {
            connection = getDBConnection();
            new ConfigurationWrapper(deplDataCfg, connection, new StringBuffer("persistDeploymentDataDescription.SessionId:").append(location.getDeploymentData().getSessionId()).append(".")
                    .toString());
        } finally {
            closeDBConnection(connection);
        }
    }
	
    /**
     * Goes through the session-id storage manager with the caller's handler, so the active id
     * commits or rolls back together with the rest of persistDeploymentData.
     */
    private void updateActiveSessionID(String sessionID, ConfigurationHandler localCfgHandler) throws ConfigurationException {
    	SessionID aSessionID = SessionIDFactory.getInstance().build(sessionID);
    	SessionIDFactory.getInstance().getSessionIDStorageManager().persistActiveSessionID(aSessionID, localCfgHandler);
    }
    
    /**
     * Two passes over the same collection: DbiIdCountVisitor visits every item before
     * DBIPersistorVisitor writes any, so the writer sees the state the full first pass leaves on
     * the items. The persistor also gets each item's position, from DeployStorageUtil.getOrder
     * over the sorted list, and the flag that controls writing time stats.
     */
    private void persistDBI(Collection allDBIs, Collection sortedDBIs, Configuration dbiCfg, boolean persistTimeStat) throws ConfigurationException {
    	DbiIdCountVisitor idCountVisitor = new DbiIdCountVisitor();
    	Iterator dItemsIter = allDBIs.iterator();
    	while (dItemsIter.hasNext()) {
    		DeploymentBatchItem dbItem = (DeploymentBatchItem)dItemsIter.next();
    		dbItem.accept(idCountVisitor);
    	}
        Map biIdW_SortedInteger = DeployStorageUtil.getOrder(sortedDBIs); 
    	DBIPersistorVisitor persistorVisitor = new DBIPersistorVisitor(dbiCfg, biIdW_SortedInteger, persistTimeStat);
    	dItemsIter = allDBIs.iterator();
    	while (dItemsIter.hasNext()) {
    		DeploymentBatchItem dbItem = (DeploymentBatchItem)dItemsIter.next();
    		dbItem.accept(persistorVisitor);
    		persistorVisitor.getException();
    	}
    }
    
    /**
     * Creates the new and old subtrees that readDeploymentData later reads through loadSdu. The
     * visitor receives both and handles the sorted items in list order, with a check after each
     * visit.
     */
    private void persistDBISorted(Collection sortedDeploymentBatchCollection, Configuration sortedDbiCfg) throws ConfigurationException, RepositoryException {
    	Configuration newSortedDbiCfg = sortedDbiCfg.createSubConfiguration("new");
    	Configuration oldSortedDbiCfg = sortedDbiCfg.createSubConfiguration("old");
        Iterator sortedIterator = sortedDeploymentBatchCollection.iterator();
        DBISortedPersistorVisitor persistorVisitor = new DBISortedPersistorVisitor(newSortedDbiCfg, oldSortedDbiCfg);
        while (sortedIterator.hasNext()) {
            DeploymentBatchItem deplBatchItem = (DeploymentBatchItem) sortedIterator.next();
            deplBatchItem.accept(persistorVisitor);
            persistorVisitor.getException();
        }
    }

    /**
     * Reads the active session id through a new handler. A session-id or configuration failure
     * becomes dc_902, with the text "of active session ID" as its location argument.
     */
    private SessionID loadActiveSessionID() throws DeplDataStorageException {
        try {
            return SessionIDFactory.getInstance().getSessionIDStorageManager().loadActiveSessionID(getCfgHandler());
        } catch (SessionIDException e) {
            throw handleLoadError(e, "of active session ID");
        } catch (ConfigurationException ce) {
            throw handleLoadError(ce, "of active session ID");
        }
    }

    /**
     * Builds the system data source through the pool builder on every call and takes a new
     * connection from it. The caller must close the connection.
     */
    private Connection getDBConnection() throws SQLException, SystemDataSourceBuildingException {
        return DBPoolSystemDataSourceBuilder.getInstance().buildSystemDataSource().getConnection();
    }

    /**
     * Accepts null, so finally blocks can call it even when getDBConnection failed.
     */
    private void closeDBConnection(Connection connection) throws SQLException {
        if (connection != null) {
            connection.close();
        }
    }

    /**
     * Each call asks the factory for a handler. Callers commit, roll back and close it themselves.
     */
    private ConfigurationHandler getCfgHandler() throws ConfigurationException {
        return cfgHandlerFactory.getConfigurationHandler();
    }

    /**
     * Every persist failure uses dc_900 with subject and location. The not-found variants below
     * reuse the same keys with a separate exception type, so callers can tell a missing node
     * apart.
     */
    private DeplDataStorageException handlePersistError(Exception ex, String what, String where) {
        return new DeplDataStorageException("dc_900", new String[] {what,
                where}, ex);
    }

    /**
     * Load failures use dc_902 with the location only.
     */
    private DeplDataStorageException handleLoadError(Exception ex, String where) {
        return new DeplDataStorageException("dc_902", new String[] {where}, ex);
    }

    private DeplDataStorageNotFoundException handleLoadNotFoundError(Exception ex, String where) {
        return new DeplDataStorageNotFoundException("dc_902", new String[] {where}, ex);
    }

    private DeplDataStorageNotFoundException handlePersistNotFoundError(Exception ex,
            String what, String where) {
        return new DeplDataStorageNotFoundException("dc_900", new String[] {what,
                where}, ex);
    }

    /**
     * Counterpart of persistInstanceDescriptor: the same location chain is built with an instance
     * id in place of a descriptor, and DBIInstLoaderLocationVisitor reads the descriptor. The
     * handler is committed before the descriptor is returned from the visitor's location. A
     * missing node becomes not found, without a rollback. Other errors roll back and become
     * dc_902.
     */
    public InstanceDescriptor loadInstanceDescriptor(String sessionId, SyncItem syncItem,
            int instanceId) throws DeplDataStorageException, DeplDataStorageNotFoundException {
        DeploymentBatchItemLocation dbiLocation = DeploymentBatchItemLocationBuilder.getInstance()
                .buildUnsorted(sessionId, syncItem);
        InstanceDescriptorLocation instanceDescriptorLocation = InstanceDescriptorLocationBuilder
                .getInstance().build(dbiLocation, instanceId);
        try {
            ConfigurationHandler localCfgHandler = getCfgHandler();
            try {
                DBIInstLoaderLocationVisitor loaderVisitor = new DBIInstLoaderLocationVisitor(localCfgHandler,
                        instanceDescriptorLocation);
                dbiLocation.accept(loaderVisitor);
                loaderVisitor.getException();
                localCfgHandler.commit();
                return loaderVisitor.getInstanceDescriptorLocation().getInstanceDescriptor();
            } catch (NameNotFoundException nnfe) {
                throw handleLoadNotFoundError(nnfe, instanceDescriptorLocation.getLocation());
            } catch (ConfigurationException ce) {
                localCfgHandler.rollback();
                throw ce;
            } catch (RepositoryException e) {
                localCfgHandler.rollback();
                throw e;
            } finally {
                localCfgHandler.closeAllConfigurations();
            }
        } catch (ConfigurationException ce) {
            throw handleLoadError(ce, instanceDescriptorLocation.getLocation());
        } catch (RepositoryException ce) {
            throw handleLoadError(ce, instanceDescriptorLocation.getLocation());
        }
    }

    /**
     * The whole lockData node holds one serialized LockData. Any failure, including a wrong type
     * in the cast, becomes dc_1105 with the node path.
     */
    private LockData loadLockData(Configuration cfg) throws RepositoryException,
            NameNotFoundException, InconsistentReadException,
            ConfigurationException {
        try {
            LockData result = (LockData) CfgUtils.getDeserializedObject(cfg);
            return result;
        } catch (Exception e) {
            throw new RepositoryException("dc_1105", new String[] { cfg.getPath() }, e);
        }
    }

    /**
     * Serializes the lock data into its node, the form that loadLockData reads back. A failure
     * becomes dc_1106 with only the cause attached.
     */
    private void persistLockData(LockData lockData, Configuration lockDataCfg)
            throws NameAlreadyExistsException, NoWriteAccessException,
            InvalidValueException, ConfigurationException, RepositoryException {
        try {
            CfgUtils.createSerializedObject(lockData, lockDataCfg);
        } catch (Exception e) {
            throw new RepositoryException("dc_1106", e);
        }
    }

}
