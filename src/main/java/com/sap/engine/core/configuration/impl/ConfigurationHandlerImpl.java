/*
 * Runs one configuration transaction: opens, creates and closes root configurations through the
 * ConfigurationController, registers open roots and the sub-configurations reached through them,
 * and commits or rolls back their changes together. Ordinary operations take the semaphore SHARED;
 * commit and rollback take it EXCLUSIVE. Each write root owns a four-slot array (root, accessed
 * sub-configs, deleted paths, deleted configs) that lookups, deletions, commit and rollback update
 * under that array's monitor. Deletions and link changes also go into a private copy of the
 * inheritance structure, dropped after commit or rollback. At that point the transaction counter
 * advances and listeners learn which transaction finished.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.cache.CachedConfiguration;
import com.sap.engine.core.configuration.impl.cache.ConfigurationController;
import com.sap.engine.core.configuration.impl.cache.InheritanceStructure;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.core.configuration.impl.utilities.RestrictionChecker;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationIntersectionException;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.CustomParameterMappings;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationInfo;
import com.sap.engine.frame.core.configuration.admin.KernelFriend;
import com.sap.engine.frame.core.configuration.external.ExternalResolver;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.sql.Connection;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class ConfigurationHandlerImpl implements ConfigurationHandlerExtension {

	/**
	 * Controller that performs the actual opens, creates, releases and commits for this handler;
	 * the handler itself keeps only its own transaction bookkeeping.
	 */
	ConfigurationController m_controller;
	
        	/**
        	 * Returned by getDistributedConnection; nothing in this class assigns it beyond the
        	 * null initialiser.
        	 */
        	Connection m_conn = null;
        
	/**
	 * Open write roots keyed by ConfigurationPath; each value is an Object[4] of root, HashMap of
	 * accessed sub-configs by path, Vector of deleted paths and Vector of deleted configs, the
	 * last two created on the first delete.
	 */
	private Map m_openForWriteConfigs;
	/**
	 * Open read roots keyed by path; each value is an Object[2] of root and HashMap of accessed
	 * sub-configs, and the array also serves as the monitor for read sub-config lookups.
	 */
	private Map m_openForReadConfigs;
	/**
	 * Virtual data that received a generated CID while commit data was collected; cleared after
	 * commit, and after a failed commit their CIDs are reset first.
	 */
	private Vector m_allImplicitVirtualsForCommit;
	/**
	 * Handler identity built once in the constructor; transaction ids extend it with m_txID.
	 */
	private String m_id;
	/**
	 * Unique owner string created lazily by getId and released in finalize.
	 */
	private String m_lockOwner;
	/**
	 * Transaction counter, advanced by nextTransaction after each successful commit and after each
	 * rollback.
	 */
	private volatile int m_txID = 0;
	private Properties m_props;
	private HashSet m_transactionListeners;
	/**
	 * Guards transaction access: SHARED for regular operations, EXCLUSIVE for commit and rollback.
	 */
	private Semaphore m_semaphore;
	/**
	 * Internal mode set by setInternalMode: when true, close operations return after their checks
	 * without releasing anything, and read sub-config lookups accept an unregistered root and
	 * cache nothing.
	 */
	private boolean m_skipOpenLockAndRegister = false;
        
        
                
	/**
	 * Count of handlers created, incremented under GLOBAL_MONITOR so each handler's m_id ends in a
	 * different number.
	 */
	private static volatile long INSTANCE_COUNTER = 0;
	private static final Object GLOBAL_MONITOR = new Object();
	/**
	 * Guards lazy creation of the listener set, the lock owner and the inheritance copy.
	 */
	private final Object LOCAL_MONITOR = new Object(); 
	private CustomParameterMappingsImpl m_customParamMappingObj = null;
	/**
	 * Per-transaction clone of the controller's inheritance structure, created on the first link
	 * change or delete and set to null after commit or rollback.
	 */
	private InheritanceStructure m_inheritanceStructureCopy = null;
	
	private static final Location LOCATION = Location.getLocation(ConfigurationHandlerImpl.class
			.getName(), "kernel.sda", "BC-JAS-COR");

	/**
	 * Number of attempts existsPath makes on lock or inconsistent-read failures; 0 or less means
	 * the first such failure is rethrown.
	 */
	private int nameNotFoundRetryCount;
	/**
	 * Milliseconds existsPath sleeps after each retriable failure.
	 */
	private static final long WAIT_INTERVAL = 1000;
	private static final String NAME_NOT_FOUND_TIMEOUT_PROPERTY_NAME = "configuration.namenotfound.timeout";
	/**
	 * The default of 0 disables the retries in existsPath.
	 */
	private static final int NAME_NOT_FOUND_TIMEOUT_DEFAULT_VALUE = 0; 

	public ConfigurationHandlerImpl(ConfigurationController controller,
			Properties properties) {
		m_controller = controller;
		m_props = properties;
		m_semaphore = new Semaphore();

		m_openForWriteConfigs = new Hashtable();
		m_openForReadConfigs = new Hashtable();

		int clusterId = Environment.getInstance().getLocalClusterID();

		// The counter increment and id construction share one global lock so two handlers built at
		// the same moment never get the same suffix. Example: cluster 7 and counter 3 give the
		// START_TIME property followed by _7_3, and the first transaction id then adds _0.
		synchronized (GLOBAL_MONITOR) {
			INSTANCE_COUNTER += 1;
			StringBuffer buf = new StringBuffer(Environment.getInstance()
					.getSystemProfile().getProperty("START_TIME").length() + 40);
			buf.append(Environment.getInstance().getSystemProfile().getProperty(
					"START_TIME")).append("_").append(clusterId).append("_")
					.append(INSTANCE_COUNTER);
			m_id = buf.toString();
		}
		// Read once per handler from its properties; existsPath uses the value as a retry count,
		// not as a duration.
		nameNotFoundRetryCount = KernelUtils.getIntegerProperty(m_props,
				NAME_NOT_FOUND_TIMEOUT_PROPERTY_NAME,
				NAME_NOT_FOUND_TIMEOUT_DEFAULT_VALUE);
	}

	public void storeUrl() {
               
		m_controller.storeUrl();
	}
        
                	
	/**
	 * Switches internal mode; see m_skipOpenLockAndRegister for what the flag changes in open,
	 * close and read sub-config lookup.
	 */
	public void setInternalMode(boolean flag) {
		m_skipOpenLockAndRegister = flag;
	}

	/**
	 * Errors while acquiring are traced at debug level and rethrown, so the caller does not go on
	 * without the lock.
	 */
	void getTransactionAccessSemaphore(int type) {
		try {
			m_semaphore.getLock(type);
		} catch (Exception e) {
			if (LOCATION.beDebug()) {
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION,
						"Cannot obtain lock", e);
			}
			// Restores the interrupt status that the catch consumed before wrapping the exception,
			// so callers further up can still see the interrupt.
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			throw new RuntimeException(e);
		}
	}

	/**
	 * Failures are only traced, never thrown, so a release inside a finally block cannot replace
	 * an exception that is already propagating.
	 */
	void releaseTransactionAccessSemaphore(int type) {
		try {
			m_semaphore.releaseLock(type);
		} catch (Exception e) {
			if (LOCATION.beDebug()) {
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION,
						"Cannot release lock", e);
			}
		}
	}

	/**
	 * The set is created lazily under LOCAL_MONITOR; adds then lock the set itself, the same
	 * monitor nextTransaction uses to copy it, and adding a listener twice keeps one entry.
	 */
	public void registerTransactionListener(TransactionListener l) {
		synchronized (LOCAL_MONITOR) {
			if (m_transactionListeners == null) {
				m_transactionListeners = new HashSet();
			}
		}
		synchronized (m_transactionListeners) {
			m_transactionListeners.add(l);
		}
	}

	/**
	 * Removing a listener that is not in the set leaves it unchanged.
	 */
	public void unregisterTransactionListener(TransactionListener l) {
		synchronized (m_transactionListeners) {
			m_transactionListeners.remove(l);
		}
	}

	// start new transaction
	void nextTransaction() {
		// The id is read before m_txID is incremented, so listeners receive the id of the
		// transaction that just ended, not of the new one.
		String transId = getTransactionId();
		m_txID++;
		TransactionListener[] listeners = null;
		if (m_transactionListeners != null) {
			// Listeners are copied under the set's lock and called outside it, so a callback may
			// register or unregister listeners; an exception from one listener is traced as a
			// warning and the remaining listeners still run.
			synchronized (m_transactionListeners) {
				listeners = (TransactionListener[]) m_transactionListeners
						.toArray(new TransactionListener[0]);
			}
			for (TransactionListener listener : listeners) {
				try {
					listener.transactionFinished(transId);
				} catch (Exception e) {
					if (LOCATION.beWarning()) {
						SimpleLogger
								.traceThrowable(
										Severity.WARNING,
										LOCATION,
										"An exception was thrown in listener method transactionFinished of class ["
												+ listener.getClass()
												+ "]. Check the log files of the corresponding component",
										e);
					}
				}
			}
		}
	}

	/**
	 * Double-checked under LOCAL_MONITOR so concurrent first calls still create a single owner;
	 * every later call returns that same string.
	 */
	public String getId() throws ConfigurationException {
		if (m_lockOwner == null) {
			synchronized (LOCAL_MONITOR) {
				if (m_lockOwner == null) {
					m_lockOwner = Environment.getInstance().createUniqueOwner();
				}
			}
		}
		return m_lockOwner;
	}

	/**
	 * Joins the handler id and the counter, for example m_id followed by _0 for the first
	 * transaction and _1 after one commit or rollback.
	 */
	public String getTransactionId() {
		StringBuffer buf = new StringBuffer(m_id.length() + 10);
		buf.append(m_id).append("_").append(m_txID);
		return buf.toString();
	}

	protected ConfigurationController getConfigurationCache() {
		return m_controller;
	}

	/**
	 * Synchronized on the handler; fails with kernel_1511 when no write root is registered under
	 * exactly this path, so sub-config work on a closed root stops here.
	 */
	private synchronized Object[] getConfigManagmentStruct(
			ConfigurationPath path) throws ConfigurationException {
		Object[] configMgmStruct = (Object[]) m_openForWriteConfigs.get(path);
		if (configMgmStruct == null) {
			throw new ConfigurationException("kernel_1511", new Object[] { path
					.getPathString() });
		}
		return configMgmStruct;
	}

	/**
	 * Refuses with kernel_1510 when the controller reports that the current thread is inside a
	 * commit of this same transaction, instead of going on to the semaphore; otherwise it takes
	 * SHARED access and returns true.
	 */
	public boolean getTransactionAccess() throws ConfigurationException {
		// check if current thread is the same as the one currently holding shared lock in commit
		TransactionInfo tinfo = m_controller.checkIfCurrentThreadIsInCommit();
		if (tinfo != null && tinfo.getTransId().equals(getTransactionId())) {
			throw new ConfigurationException("kernel_1510");
		}
		getTransactionAccessSemaphore(Semaphore.SHARED);
		return true;
	}

	public void releaseTransactionAccess() {
		releaseTransactionAccessSemaphore(Semaphore.SHARED);
	}

	/**
	 * Rejects a path that overlaps a root already open in the same mode, in either direction as
	 * isArgumentSubTree reports, with kernel_1720; read (0) and write (1) roots are checked
	 * separately, and any other mode passes unchecked.
	 */
	private void checkOpen(ConfigurationPath path, int mode)
			throws ConfigurationException {
		if (mode == 1) {
			if (!openPathCheck(m_openForWriteConfigs.keySet(), path)) {
				throw new ConfigurationIntersectionException("kernel_1720",
						new Object[] { path.getPathString(), "write" });
			}
		} else if (mode == 0) {
			if (!openPathCheck(m_openForReadConfigs.keySet(), path)) {
				throw new ConfigurationIntersectionException("kernel_1720",
						new Object[] { path.getPathString(), "read" });
			}
		}
	}

	/**
	 * Returns false on the first open path that contains or is contained in pathToOpen; an empty
	 * collection yields true.
	 */
	private boolean openPathCheck(Collection allopen,
			ConfigurationPath pathToOpen) {
		for (Object config : allopen) {
			ConfigurationPath openPath = (ConfigurationPath) config;
			if (openPath.isArgumentSubTree(pathToOpen)
					|| pathToOpen.isArgumentSubTree(openPath)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Exact key match only: a path below an open root gives false here, unlike
	 * getOpenRootFromLocalTransaction.
	 */
	public boolean isOpenRoot(ConfigurationPath path, int accessMode) {
		if (accessMode == 1) {
			return m_openForWriteConfigs.containsKey(path);
		} else if (accessMode == 0) {
			return m_openForReadConfigs.containsKey(path);
		}
		return false;
	}

	/**
	 * Only the exact instance registered as root for its path may be closed, so a
	 * sub-configuration or an object from an earlier open fails with kernel_1511; the write test
	 * runs first, so an object that is both kinds is checked against the write map.
	 */
	private void checkClose(Configuration config) throws ConfigurationException {
		if (config instanceof WriteAccessConfiguration) {
			Object regWrite = m_openForWriteConfigs
					.get(((ConfigurationImpl) config).getPathWrapper());
			if (regWrite == null || ((Object[]) regWrite)[0] != config) {
				throw new ConfigurationException("kernel_1511",
						new Object[] { config.getPath() });
			}
		} else if (config instanceof ReadAccessConfiguration) {
			Object regRead = m_openForReadConfigs
					.get(((ConfigurationImpl) config).getPathWrapper());
			if (regRead == null || ((Object[]) regRead)[0] != config) {
				throw new ConfigurationException("kernel_1511",
						new Object[] { config.getPath() });
			}
		}
	}

	/**
	 * Seeds the accessed-config map with the root itself, so later lookups of the root path return
	 * the same object. Write entries are keyed by the config's own path wrapper and read entries
	 * by the path argument; the two delete slots stay null until the first delete.
	 */
	private void registerOpenConfiguration(ConfigurationPath path,
			Configuration config, int mode) throws ConfigurationException {
		if (mode == 1) {
			// 4 elements
			HashMap accessedConfigs = new HashMap();
			accessedConfigs.put(path, config);
			Object[] regWrite = new Object[4];
			regWrite[0] = config;
			regWrite[1] = accessedConfigs;
			regWrite[2] = null; // deleted paths vector
			regWrite[3] = null; // deleted configs vector
			m_openForWriteConfigs.put(((ConfigurationImpl) config)
					.getPathWrapper(), regWrite);
		} else if (mode == 0) {
			// 2 elements
			HashMap accessedConfigs = new HashMap();
			accessedConfigs.put(path, config);
			Object[] regRead = new Object[2];
			regRead[0] = config;
			regRead[1] = accessedConfigs;
			m_openForReadConfigs.put(path, regRead);
		}
		// The new exception is never thrown; it only carries the stack of the open into the debug
		// trace.
		if (LOCATION.beDebug()) {
			SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION,
					"Configuration [" + path.getPathString()
							+ "] opened newly for transaction handler with ID ["
							+ getTransactionId() + "]",
					new ConfigurationException("kernel_1500"));
		}
	}

	/**
	 * Expects the config to be registered for write. The root slot, every accessed data copy and
	 * both delete vectors are cleared under the array's monitor before the map entry goes, so code
	 * already holding the array sees an emptied structure.
	 */
	private void cleanUpAndRemoveOpenWrite(Configuration config)
			throws ConfigurationException {
		Object[] mgmStruct = (Object[]) m_openForWriteConfigs
				.get(((ConfigurationImpl) config).getPathWrapper());
		// mgmStruct[0] - root
		// mgmStruct[1] - all sub configs
		// mgmStruct[2] - deleted paths vector
		// mgmStruct[3] - deleted configs vector

		// clean up all data copies of registered write configuration structure
		synchronized (mgmStruct) {
			mgmStruct[0] = null;
			HashMap accessedConfigs = (HashMap) mgmStruct[1];
			for (Object o : accessedConfigs.values()) {
				WriteAccessConfiguration cfg = (WriteAccessConfiguration) o;
				ConfigurationData data = cfg.getDataCopy();
				if (data != null) {
					data.cleanAll();
				}
			}
			Vector v = (Vector) mgmStruct[2];
			if (v != null) {
				v.clear();
			}
			v = (Vector) mgmStruct[3];
			if (v != null) {
				v.clear();
			}
		}
		m_openForWriteConfigs.remove(((ConfigurationImpl) config)
				.getPathWrapper());
	}

	/**
	 * Sets validity flag 1 before dropping the config from the matching registry; a config that is
	 * neither read nor write access is only flagged and traced.
	 */
	private void unregisterOpenConfiguration(Configuration config)
			throws ConfigurationException {
		((ConfigurationImpl) config).setValidityFlag(1);
		// check kind of config
		if (config instanceof WriteAccessConfiguration) {
			cleanUpAndRemoveOpenWrite(config);
		} else if (config instanceof ReadAccessConfiguration) {
			m_openForReadConfigs.remove(((ConfigurationImpl) config)
					.getPathWrapper());
		}
		if (LOCATION.beDebug()) {
			SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION,
					"Closed configuration [" + config.getPath()
							+ "] opened in transaction handler with ID ["
							+ getTransactionId() + "]",
					new ConfigurationException("kernel_1500"));
		}
	}

	/**
	 * Returns the read sub-config for metaData under rootConfig, choosing the derived class when
	 * bit 2 of the configuration type is set. With the factory property
	 * confighandler.disable.readcache set to true, a new object is built on every call and nothing
	 * is cached.
	 */
	private Configuration retrieveReadAccessSubConfig(
			ConfigMetaDataImpl metaData, ConfigurationImpl rootConfig)
			throws ConfigurationException {
		String disableTxReadCache = Environment.getInstance()
				.getConfigurationHandlerFactory().getCurrentProperties()
				.getProperty("confighandler.disable.readcache");
		Configuration cfg = null;
		if (disableTxReadCache != null
				&& disableTxReadCache.equalsIgnoreCase("true")) {
			if ((metaData.getConfigurationType() & 2) == 2) {
				cfg = new ReadAccessDerivedConfiguration(metaData.getPath(),
						metaData, this, rootConfig);				
			} else {
				cfg = new ReadAccessConfiguration(metaData.getPath(), metaData
						.getCID(), this, rootConfig);
			}			
			return cfg;
		}
		Object[] regRead = null;
		// Outside internal mode the root must be registered for read, otherwise kernel_1500 is
		// thrown; the registry lookup itself runs under the handler lock.
		synchronized (this) {
			regRead = (Object[]) m_openForReadConfigs.get(rootConfig
					.getPathWrapper());
			if (regRead == null && !m_skipOpenLockAndRegister) {
				throw new ConfigurationException(
						"kernel_1500",
						new Object[] { "Internal Error: Open Root not registered in retrieveReadAccessSubConfig" });
			}
		}
		Object monitor = regRead; // thread that passed released synchronized
									// block above but entered in this one waits
		if (monitor == null) {
			// in case skip register open
			monitor = new Object();
		}
		// Lookup and insert both run under the root's registration array, so two threads asking
		// for the same path end up with one shared object; without a registration a private
		// monitor is used and nothing is shared.
		synchronized (monitor) {
			HashMap accessedConfigs = null;
			if (regRead != null) {
				accessedConfigs = (HashMap) regRead[1];
				cfg = (Configuration) accessedConfigs.get(metaData.getPath());
			}
			if (cfg != null) {
				return cfg;
			}
			if ((metaData.getConfigurationType() & 2) == 2) {
			 	cfg = new ReadAccessDerivedConfiguration(metaData.getPath(), 
				 		metaData, this, rootConfig);
			} else {
				cfg = new ReadAccessConfiguration(metaData.getPath(), metaData
						.getCID(), this, rootConfig);
			}
			// In internal mode the new object is not stored, so each call returns a fresh
			// instance.
			if (!m_skipOpenLockAndRegister) {
				accessedConfigs.put(metaData.getPath(), cfg);
			}
			return cfg;
		}
	}	
	

	/**
	 * Callers hold the monitor of configMgmStruct. Because handleRegisterDelete removes deleted
	 * paths from the accessed map, the delete check only matters on a miss; throwNNF chooses
	 * between a NameNotFoundException and a null result for deleted or unknown paths, and
	 * doDeleteCheck false skips the check entirely.
	 */
	private Configuration retrieveWriteAccessSubConfig(Configuration rootConfig,
			Object[] configMgmStruct, ConfigurationPath absPath,
			ConfigMetaData metaData, boolean doDeleteCheck, boolean throwNNF)
			throws ConfigurationException {
		// configMgmStruct[1]contains all write access configs in the same
		// transaction
		if (configMgmStruct[1] == null) {
			configMgmStruct[1] = new HashMap();
		}
		Map accessedSubConfigs = (Map) configMgmStruct[1];
		// 1) check in accessed sub-configurations
		Configuration configToGet = (Configuration) accessedSubConfigs
				.get(absPath);
		if (configToGet != null) {
			return configToGet;
		}
		// 2) check if in the meantime the sub-config/s was/were deleted
		if (doDeleteCheck && configMgmStruct[2] != null) {
			Vector deletedPath = (Vector) configMgmStruct[2];
			boolean found = false;
			Enumeration enumeration = deletedPath.elements();
			while (!found && enumeration.hasMoreElements()) {
				ConfigurationPath entry = (ConfigurationPath) enumeration
						.nextElement();
				// Stops at the first deleted path whose subtree, as isArgumentSubTree reports,
				// contains absPath.
				found = entry.isArgumentSubTree(absPath);
			}
			if (found) {
				if (throwNNF) {
					throw new NameNotFoundException("kernel_1521",
							new Object[] { absPath.getPathString(), "deleted" });
				} else {
					return null;
				}
			}
		}
		// 3) check in cache
		if (metaData == null) {
			try {
				metaData = m_controller.getConfigMetaData(absPath);
				if (metaData == null) {
					if (throwNNF) {
						determineMissingConfiguration(absPath);
					}
					return null;
				}
			} catch (DataNotFoundException e) {
				if (throwNNF) {
					determineMissingConfiguration(absPath);
				}
				return null;
			}
		}
		// Bit 2 of the configuration type selects the derived write class; the new object is
		// stored so later lookups of this path in the same transaction reuse it.
		if ((metaData.getConfigurationType() & 2) == 2) {
			configToGet = new WriteAccessDerivedConfiguration(absPath, 
					metaData.getCID(), this, rootConfig);
		} else {
			configToGet = new WriteAccessConfiguration(absPath, metaData
					.getCID(), this, rootConfig);
		}
		accessedSubConfigs.put(absPath, configToGet);
		return configToGet;
	}

	/**
	 * Scans a snapshot of the registry for the given mode and returns the root of the first open
	 * path whose subtree contains path, or null; an access type other than 0 or 1 fails with
	 * kernel_1507.
	 */
	private Configuration getOpenRootFromLocalTransaction(
			ConfigurationPath path, int accessType)
			throws ConfigurationException {
		Map.Entry[] entries = null;
		if (accessType == 1) {
			entries = (Map.Entry[]) m_openForWriteConfigs.entrySet().toArray(
					new Map.Entry[0]);
		} else if (accessType == 0) {
			entries = (Map.Entry[]) m_openForReadConfigs.entrySet().toArray(
					new Map.Entry[0]);
		} else {
			throw new ConfigurationException("kernel_1507",
					new Object[] { "ConfigurationHandler.getOpenRootFromLocalTransaction()" });
		}
		for (Map.Entry entry : entries) {
			if (((ConfigurationPath) entry.getKey()).isArgumentSubTree(path)) {
				Object[] configMgmStruct = (Object[]) entry.getValue();
				return (Configuration) configMgmStruct[0];
			}
		}
		return null;
	}

	/**
	 * Returns the config for path from a root already open in this transaction, or null when no
	 * root covers it; a lookup failure is rethrown only while that root is still valid, so a root
	 * closed meanwhile yields null.
	 */
	protected Configuration getConfigFromLocalTransaction(
			ConfigurationPath path, int accessType)
			throws ConfigurationException {
		ConfigurationImpl openRoot = (ConfigurationImpl) getOpenRootFromLocalTransaction(
				path, accessType);
		if (openRoot != null) {
			try {
				return getAsSubConfigurationFromOpenRoot(openRoot, path, false);
			} catch (ConfigurationException e) {
				if (openRoot.isValid()) {
					throw e;
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * Tries a write config already open in this transaction first; otherwise it opens the path
	 * read-only through getLinkedConfigInternal and closes that object again in finally.
	 * gotFromLocal stays true in the local case, so a config belonging to the transaction is never
	 * closed here. Returns null when neither source finds the path.
	 */
	public String getParentConfigurationLink(ConfigurationPath path,
			String propName) throws ConfigurationLockedException,
			ConfigurationException {
		ConfigurationImpl linkedConfig = null;
		String result = null;
		boolean gotFromLocal = true;
		try {
			linkedConfig = (ConfigurationImpl) getConfigFromLocalTransaction(
					path, 1);
			if (linkedConfig == null) {
				linkedConfig = getLinkedConfigInternal(path);
				gotFromLocal = false;
			}
			if (linkedConfig != null) {
				result = linkedConfig.getParentLink(propName);
			}
		} finally {
			if (!gotFromLocal && linkedConfig != null) {
				linkedConfig.close();
			}
		}
		return result;
	}

	/**
	 * Opens through the handler the factory returns, read-only, with throwNNF false and no reuse
	 * of local roots, so a missing path gives null instead of an exception.
	 */
	protected ConfigurationImpl getLinkedConfigInternal(ConfigurationPath path)
			throws ConfigurationLockedException, ConfigurationException {
		ConfigurationHandlerImpl cfgHandler = (ConfigurationHandlerImpl) Environment
				.getInstance().getConfigurationHandlerFactory()
				.getConfigurationHandler();
		// returns null if not found
		return (ConfigurationImpl) cfgHandler.openConfiguration(path,
				0, false, false);
	}

	/**
	 * Returns the root itself when the paths are equal, otherwise asks it for the
	 * sub-configuration at the relative path.
	 */
	private Configuration getAsSubConfigurationFromOpenRoot(
			ConfigurationImpl openRoot, ConfigurationPath path, boolean throwNNF)
			throws InconsistentReadException, ConfigurationException {
		ConfigurationPath openRootPath = openRoot.getPathWrapper();
		if (openRootPath.equals(path)) {
			return openRoot;
		}
		return ((ReadAccessConfiguration) openRoot).getSubConfiguration(
				openRootPath.getRelPathForSubPath(path), throwNNF);
	}

	/**
	 * Returns a copy of the cached data for path and cid. On a miss determineMissingConfiguration
	 * throws a NameNotFoundException naming the first missing component; the final throw is still
	 * needed because Java cannot see that that call never returns normally.
	 */
	protected ConfigurationData getDataForWrite(ConfigurationPath path, long cid)
			throws ConfigurationException {
		CachedConfiguration cached = m_controller.getCachedConfiguration(path,
				new Long(cid));
		try {
			if (cached != null) {
				return cached.getDataCopy();
			} else {
				if (LOCATION.beDebug()) {
					SimpleLogger
							.trace(Severity.DEBUG, LOCATION,
									"Configuration with path [{0}] and cid [{1}] does not exist",
									new Object[] { path.getPathString(), Long.valueOf(cid) });
				}
				determineMissingConfiguration(path);
			}
		} catch (DataNotFoundException e) {

			if (LOCATION.beDebug()) {
				SimpleLogger.trace(Severity.DEBUG, LOCATION, "Configuration with path [{0}] and cid [{1}] does not exist",
						new Object[] { path.getPathString(), Long.valueOf(cid) });
			}
			determineMissingConfiguration(path);
		}
		throw new NameNotFoundException("kernel_1608", new Object[] { path, "" });
	}
	
	/**
	 * Like getDataForWrite but returns the cached entry itself, and on a miss throws kernel_1608
	 * directly without searching for the missing component.
	 */
	protected CachedConfiguration getCachedConfiguration(ConfigurationPath path, long cid) 
			throws ConfigurationException {
		CachedConfiguration result = m_controller.getCachedConfiguration(path,
				new Long(cid)); 
		if (result != null) {
			return result;
		} else {
			if (LOCATION.beDebug()) {
				SimpleLogger
						.trace(Severity.DEBUG, LOCATION,
								"Configuration with path [{0}] and cid [{1}] does not exist in the cache",
								new Object[] { path.getPathString(), Long.valueOf(cid) });
			}
			throw new NameNotFoundException("kernel_1608", new Object[] { path, "" });
		} 
	}
	

	/**
	 * relPath is resolved against config's path, an empty relPath meaning config itself. Under a
	 * write root the lookup goes through retrieveWriteAccessSubConfig with the delete check on;
	 * under a read root metadata comes from the controller, and a missing entry gives null or,
	 * with throwNNF, a NameNotFoundException.
	 */
	protected Configuration getSubConfiguration(Configuration config,
			String relPath, boolean throwNNF) throws ConfigurationException {
		ConfigurationPath absPath = ((ConfigurationImpl) config).getPathWrapper();

		if (!relPath.equals("")) {
			// do not develop statement into else
			absPath = absPath.getSubTreeConfigurationPath(relPath);
		}
		ConfigurationImpl rootConfig = (ConfigurationImpl) config.getOpenRoot();
		if (rootConfig instanceof WriteAccessConfiguration) {
			Object[] configMgmStruct = getConfigManagmentStruct(rootConfig
					.getPathWrapper());
			synchronized (configMgmStruct) {
				return retrieveWriteAccessSubConfig(rootConfig,
						configMgmStruct, absPath, null, true, throwNNF);
			}
		} else {
			try {
				ConfigMetaData metaData = m_controller
						.getConfigMetaData(absPath);
				if (metaData != null) {
					return retrieveReadAccessSubConfig(
							(ConfigMetaDataImpl) metaData, rootConfig);
				} else {
					if (throwNNF) {
						determineMissingConfiguration(absPath);
					}
					return null;
				}
			} catch (DataNotFoundException e) {
				if (throwNNF) {
					determineMissingConfiguration(absPath);
				}
				return null;
			}
		}
	}

	/**
	 * The caller already supplies the metadata entry, so the write branch skips both the delete
	 * check and the controller lookup, and the read branch goes straight to
	 * retrieveReadAccessSubConfig.
	 */
	protected Configuration getSubConfiguration(Configuration config,
			ConfigMetaDataImpl entry) throws ConfigurationException {
		ConfigurationPath absPath = ((ConfigurationImpl) config).getPathWrapper()
				.getSubConfigurationPath(entry.getName());
		ConfigurationImpl rootConfig = (ConfigurationImpl) config.getOpenRoot();
		if (rootConfig instanceof WriteAccessConfiguration) {
			Object[] configMgmStruct = getConfigManagmentStruct(rootConfig
					.getPathWrapper());
			synchronized (configMgmStruct) {
				return retrieveWriteAccessSubConfig(rootConfig,
						configMgmStruct, absPath, entry, false, true);
			}
		} else {
			return retrieveReadAccessSubConfig(entry, rootConfig);
		}
	}

	/**
	 * Batch form of the entry-based getSubConfiguration; the write branch holds the root array's
	 * monitor once for all entries. The result is keyed by entry name, so duplicate names keep
	 * only the last object.
	 */
	protected Map getSubConfigurations(Configuration config,
			ConfigMetaDataImpl[] entries) throws ConfigurationException {
		Map result = new HashMap();
		ConfigurationImpl rootConfig = (ConfigurationImpl) config.getOpenRoot();
		ConfigurationPath path = ((ConfigurationImpl) config).getPathWrapper();
		if (rootConfig instanceof WriteAccessConfiguration) {
			Object[] configMgmStruct = getConfigManagmentStruct(rootConfig
					.getPathWrapper());
			synchronized (configMgmStruct) {
				for (ConfigMetaDataImpl entry : entries) {
					String name = entry.getName();
					ConfigurationPath subpath = path.getSubConfigurationPath(name);
					Configuration subconfig = retrieveWriteAccessSubConfig(
							rootConfig, configMgmStruct, subpath, entry, false,
							true);
					result.put(name, subconfig);
				}
			}
		} else {
			for (ConfigMetaDataImpl entry : entries) {
				Configuration subCfg = retrieveReadAccessSubConfig(entry, rootConfig);
				result.put(entry.getName(), subCfg);
			}
		}
		return result;
	}

	/**
	 * Wraps freshly created data in a write config, derived or plain by bit 2 of its type, and
	 * records it under the root so later lookups of its path in this transaction return this
	 * object. Fails with kernel_1511 when the root is not registered for write.
	 */
	public Configuration registerNewSubConfiguration(Configuration openRoot,
			ConfigurationData data) throws ConfigurationException {
		Object[] configMgmStruct = getConfigManagmentStruct(((ConfigurationImpl) openRoot)
				.getPathWrapper());
		synchronized (configMgmStruct) {
			Map accessedSubConfigs = (Map) configMgmStruct[1];
			WriteAccessConfiguration config = null;
			//checks the config type and returns the corresponding object
			if ((data.getConfigurationType() & 2) == 2) {
				config = new WriteAccessDerivedConfiguration(data, this,
						openRoot);
			} else {
				config = new WriteAccessConfiguration(data, this, openRoot);
			}		
			accessedSubConfigs.put(data.getPath(), config);
			return config;
		}
	}

	/**
	 * Same as registerNewSubConfiguration for many entries under one monitor hold; the returned
	 * map is keyed by name while the accessed map is keyed by path.
	 */
	public Map registerNewSubConfigurations(Configuration openRoot,
			ConfigurationData[] data) throws ConfigurationException {
		Object[] configMgmStruct = getConfigManagmentStruct(((ConfigurationImpl) openRoot)
				.getPathWrapper());
		Map configs;
		synchronized (configMgmStruct) {
			Map accessedSubConfigs = (Map) configMgmStruct[1];
			configs = new HashMap();
			WriteAccessConfiguration config = null;
			for (ConfigurationData aData : data) {
				//checks the config type and returns the corresponding object
				if ((aData.getConfigurationType() & 2) == 2) {
					config = new WriteAccessDerivedConfiguration(aData, this,
							openRoot);
				} else {
					config = new WriteAccessConfiguration(aData, this, openRoot);
				}		
				accessedSubConfigs.put(aData.getPath(), config);
				configs.put(aData.getName(), config);
			}
		}
		return configs;
	}

	/**
	 * Callers hold the monitor of configMgmStruct. The path is recorded as deleted in the
	 * inheritance copy and in the deleted-path vector, then every accessed config at or below it
	 * gets validity flag 3 and leaves the accessed map, except the open root itself.
	 * deleteOnlySubNodes spares the entry whose length equals path's.
	 */
	private void handleRegisterDelete(Configuration openRoot,
			ConfigurationPath path, Object[] configMgmStruct,
			boolean deleteOnlySubNodes) throws ConfigurationException {
		// all containing configs must be flagged as deleted
		registerChangedLink(path, null, false, deleteOnlySubNodes, 2);
		// update modifying and deleted configuration structures
		// for modifying
		if (configMgmStruct[2] == null) {
			configMgmStruct[2] = new Vector();
		}
		((Vector) configMgmStruct[2]).addElement(path);
		// for deleted
		if (configMgmStruct[3] == null) {
			configMgmStruct[3] = new Vector();
		}
		// clear all accessed sub-configs
		Vector toRemove = new Vector();
		if (configMgmStruct[1] != null) {
			Map accessedSubconfigs = (Map) configMgmStruct[1];
			for (Object o : accessedSubconfigs.keySet()) {
				ConfigurationPath sub = (ConfigurationPath) o;
				if (path.isArgumentSubTree(sub)) {
					// kill them all
					// deleted are the subconfigs accessed by path
					if (!deleteOnlySubNodes || path.length() != sub.length()) {
						WriteAccessConfiguration subconfig = (WriteAccessConfiguration) accessedSubconfigs
								.get(sub);
						subconfig.setValidityFlag(3);
						if (subconfig != openRoot) {
							toRemove.add(sub);
						}
						// Configs that existed before this transaction, and virtual ones, go into
						// the deleted-config vector so rollback can put them back; configs created
						// in this transaction are only dropped.
						if (!subconfig.isNewCreated() || subconfig.isVirtual()) {
							((Vector) configMgmStruct[3]).addElement(subconfig);
						}
					}
				}
			}
			for (Object o : toRemove) {
				accessedSubconfigs.remove(o);
			}
		}
	}

	/**
	 * An empty relpath deletes config itself, a single / deletes only its children, and any other
	 * value is appended to config's path, for example a/b with c becomes a/b/c.
	 */
	protected void registerDeleteSubConfiguration(Configuration config,
			String relpath) throws ConfigurationException {
		boolean deleteOnlySubNodes = false;
		ConfigurationImpl openRoot = (ConfigurationImpl) config.getOpenRoot();
		String path = config.getPath();
		if (!relpath.equals("") && !relpath.equals("/")) {
			StringBuffer buf = new StringBuffer(path.length() + 1 + relpath
					.length());
			buf.append(path).append("/").append(relpath);
			path = buf.toString();
		}
		if (relpath.equals("/")) {
			deleteOnlySubNodes = true;
		}
		Object[] configMgmStruct = getConfigManagmentStruct(openRoot
				.getPathWrapper());
		synchronized (configMgmStruct) {
			handleRegisterDelete(openRoot, ConfigurationPath
					.getConfigurationPath(path), configMgmStruct,
					deleteOnlySubNodes);
		}
	}

	/**
	 * Each relative path is joined to config's path with a slash and deleted in full, all under
	 * one hold of the root array's monitor; the buffer is emptied and reused for every entry.
	 */
	protected void registerDeleteSubConfigurations(Configuration config,
			String[] relpathList) throws ConfigurationException {
		ConfigurationImpl openRoot = (ConfigurationImpl) config.getOpenRoot();
		Object[] configMgmStruct = getConfigManagmentStruct(openRoot
				.getPathWrapper());
		String path = config.getPath();

		synchronized (configMgmStruct) {
			StringBuffer buf = new StringBuffer(path.length() + 50);
			for (String relPath : relpathList) {
				buf.delete(0, buf.length());
				buf.append(path).append("/").append(relPath);
				handleRegisterDelete(openRoot, ConfigurationPath
						.getConfigurationPath(buf.toString()), configMgmStruct,
						false);
			}
		}
	}	
	

	/**
	 * Records the root and everything below it as deleted. A root created in this transaction is
	 * also closed at once; flag 3 is set after closeConfiguration because closing sets flag 1.
	 */
	protected void handleDeleteOpenRootConfiguration(Configuration openRoot)
			throws ConfigurationException {
		// all containing configs must be flagged as deleted
		// deleted are the subconfigs accessed by path
		registerDeleteSubConfiguration(openRoot,"");
		if (((WriteAccessConfiguration) openRoot).isNewCreated()) {
			closeConfiguration(openRoot);
			((ConfigurationImpl) openRoot).setValidityFlag(3);
		}
	}

	public String[] getAllRootNames() throws ConfigurationException {
		return m_controller.getAllRootNames();
	}

	public ConfigMetaData[] getAllRootConfigsMetaData() throws ConfigurationException {
		return m_controller.getAllRootConfigsMetaData();
	}

	/**
	 * Validates the name, refuses an overlap with open write roots, lets the controller create the
	 * root and registers it as an open write root, all under the handler lock and SHARED access
	 * released in finally. A DataNotFoundException becomes a NameNotFoundException naming the
	 * missing component; the final throw satisfies Java's definite-return rule.
	 */
	public synchronized Configuration createRootConfiguration(String name)
			throws ConfigurationException, ConfigurationLockedException {
		getTransactionAccess();
		try {
			RestrictionChecker.checkConfigurationName(name);
			ConfigurationPath nameObj = ConfigurationPath
					.getConfigurationPath(name);
			checkOpen(nameObj, 1);
			try {
				Configuration config = m_controller.createRootConfiguration(
						nameObj, 0, this);
				registerOpenConfiguration(nameObj, config, 1);
				return config;
			} catch (DataNotFoundException dnfe) {
				determineMissingConfiguration(nameObj);
			}
		} finally {
			releaseTransactionAccess();
		}
		throw new NameNotFoundException("kernel_1608", new Object[] {
				ConfigurationPath.getConfigurationPath(name), "" });
	}

	/**
	 * Plain sub-configurations are created with type 0.
	 */
	public synchronized Configuration createSubConfiguration(String path)
			throws ConfigurationException, NameAlreadyExistsException,
			NameNotFoundException, ConfigurationLockedException {
		return createSubConfiguration(path, 0);
	}		

	/**
	 * Checks the name and the lock-level restriction, then opens without reusing local roots, so a
	 * path under a root already open in the same mode fails in checkOpen.
	 */
	public synchronized Configuration openConfiguration(String path,
			int accessmode) throws ConfigurationException,
			NameNotFoundException, ConfigurationLockedException {
		RestrictionChecker.checkConfigurationNameWhileOpenConfiguration(path);
		ConfigurationPath openPath = ConfigurationPath
				.getConfigurationPath(path);
		RestrictionChecker.checkLockLevelRestriction(openPath);
		return openConfiguration(openPath, accessmode, true, false);
	}
	
	/**
	 * Unlike the two-argument form this one skips the lock-level check, and with checkTransaction
	 * true it can return a config from a root already open in this transaction.
	 */
	public synchronized Configuration openConfiguration(String path, 
			int accessmode, boolean checkTransaction) throws ConfigurationException, 
				NameNotFoundException, ConfigurationLockedException, 
					InconsistentReadException {
		RestrictionChecker.checkConfigurationNameWhileOpenConfiguration(path);
		ConfigurationPath openPath = ConfigurationPath.getConfigurationPath(path);
		return openConfiguration(openPath, accessmode, true, checkTransaction);
	}
	

	/**
	 * With checkTransaction, a path covered by a root already open in the same mode is served from
	 * that root without a new registration; only a null result falls through to a fresh open,
	 * which checkOpen then rejects because of that overlapping root. A fresh open is registered; a
	 * missing path gives null or, with throwNNF, a NameNotFoundException.
	 */
	public synchronized Configuration openConfiguration(ConfigurationPath pathObj, int accessmode, boolean throwNNF, 
			boolean checkTransaction)
			throws ConfigurationException, ConfigurationLockedException {
		getTransactionAccess();
		try {
			if (checkTransaction) {
				// check is something already open on the requested path -
				// reopen
				ConfigurationImpl openRoot = (ConfigurationImpl) getOpenRootFromLocalTransaction(
						pathObj, accessmode);
				if (openRoot != null) {
					Configuration result = getAsSubConfigurationFromOpenRoot(
							openRoot, pathObj, throwNNF);
					if (result != null) {
						if (LOCATION.beDebug()) {
							SimpleLogger
									.trace(
											Severity.DEBUG,
											LOCATION,
											"Configuration ["
													+ pathObj.getPathString()
													+ "] opened reusing current transaction handler with ID ["
													+ getTransactionId() + "]");
						}
						return result;
					}
				}
			}
			checkOpen(pathObj, accessmode);
			try {
				Configuration config = m_controller.openConfiguration(pathObj,
						accessmode, this, m_skipOpenLockAndRegister);
				if (config != null) {
					registerOpenConfiguration(pathObj, config, accessmode);
					return config;
				} else {
					if (throwNNF) {
						determineMissingConfiguration(pathObj);
					}
					return null;
				}
			} catch (DataNotFoundException dnfe) {
				if (throwNNF) {
					determineMissingConfiguration(pathObj);
				}
				return null;
			}
		} finally {
			releaseTransactionAccess();
		}
	}

	/**
	 * Opens with throwNNF true and without reusing roots already open in this transaction.
	 */
	public synchronized Configuration openPossibleDerivedConfiguration(
			ConfigurationPath cfgPath, int accessMode) 
					throws ConfigurationException, ConfigurationLockedException {
		return openConfiguration(cfgPath, accessMode, true, false);
	}
	
	public synchronized Configuration openPossibleDerivedConfiguration(String cfgPath, 
			int accessMode) throws ConfigurationException, ConfigurationLockedException {
			return openPossibleDerivedConfiguration(ConfigurationPath
					.getConfigurationPath(cfgPath), accessMode);
	}	

	/**
	 * Checks that the instance is a registered root, then sets flag 1, lets the controller release
	 * it, removes it from the registry and from the custom parameter mappings. In internal mode it
	 * returns after the check, so the root stays registered and unreleased.
	 */
	public synchronized void closeConfiguration(Configuration config)
			throws ConfigurationException {
		getTransactionAccess();
		try {
			checkClose(config);
			if (m_skipOpenLockAndRegister) {
				return;
			}
			((ConfigurationImpl) config).setValidityFlag(1);
			m_controller.releaseConfiguration(config, this);
			unregisterOpenConfiguration(config);
			if (m_customParamMappingObj != null) {
				m_customParamMappingObj.removeOpenConfigFromStructure(config);
			}
		} finally {
			releaseTransactionAccess();
		}
	}

	/**
	 * Walks snapshot arrays because unregisterOpenConfiguration removes entries from the same
	 * maps. Read roots are released before write roots; in internal mode nothing is closed.
	 */
	public synchronized void closeAllConfigurations() throws ConfigurationException {
		getTransactionAccess();
		try {
			if (m_skipOpenLockAndRegister) {
				return;
			}
			Object[] allRead = m_openForReadConfigs.values().toArray();
			for (Object readConfiguration : allRead) {
				Configuration config = (Configuration) ((Object[]) readConfiguration)[0];
				((ConfigurationImpl) config).setValidityFlag(1);
				m_controller.releaseConfiguration(config, this);
				unregisterOpenConfiguration(config);
			}
			Object[] allWrite = m_openForWriteConfigs.values().toArray();
			for (Object writeConfiguration : allWrite) {
				Configuration config = (Configuration) ((Object[]) writeConfiguration)[0];
				((ConfigurationImpl) config).setValidityFlag(1);
				m_controller.releaseConfiguration(config, this);
				unregisterOpenConfiguration(config);
			}
			if (m_customParamMappingObj != null) {
				m_customParamMappingObj.removeAllOpenConfigsFromStructure();
			}
		} finally {
			releaseTransactionAccess();
		}
	}

	public void removeConfigurationChangedListener(
			ConfigurationChangedListener listener, String path) {
		m_controller.removeConfigurationChangedListener(listener, path);
	}

	/**
	 * Without an explicit mode, listeners are registered with mode 2.
	 */
	public void addConfigurationChangedListener(
			ConfigurationChangedListener listener, String path) {
		m_controller.addConfigurationChangedListener(listener, path, 2);
	}

	public void addConfigurationChangedListener(
			ConfigurationChangedListener listener, String path, int mode) {
		m_controller.addConfigurationChangedListener(listener, path, mode);
	}

	/**
	 * Clears the delete vectors of every write root, the virtual list and the inheritance copy,
	 * but leaves roots and their accessed configs registered, so they remain open in the next
	 * transaction.
	 */
	void cleanUpStructuresAfterCommit() {
		// clean deleted paths and deleted configs
		Object[] allWrite = m_openForWriteConfigs.values().toArray();
		for (Object writeConfiguration : allWrite) {
			synchronized (writeConfiguration) {
				Vector v = (Vector) ((Object[]) writeConfiguration)[2];
				if (v != null) {
					v.clear();
				}
				v = (Vector) ((Object[]) writeConfiguration)[3];
				if (v != null) {
					v.clear();
				}
			}
		}
		// clean all registered virtuals
		if (m_allImplicitVirtualsForCommit != null) {
			m_allImplicitVirtualsForCommit.clear();
		}
		m_inheritanceStructureCopy = null;
	}

	/**
	 * Runs under EXCLUSIVE access. On success the counter advances and the per-transaction
	 * structures are cleared; on a ConfigurationException only the generated CIDs of virtual data
	 * are reset, and the transaction id and delete records stay as they were.
	 */
	public void commit() throws ConfigurationException {
		getTransactionAccessSemaphore(Semaphore.EXCLUSIVE);
		try {
			m_controller.commitConfigurationHandler(this);
			nextTransaction();
			cleanUpStructuresAfterCommit();
		} catch (ConfigurationException e) {
			cleanUpAfterFailedCommit();
			throw e;
		} finally {
			releaseTransactionAccessSemaphore(Semaphore.EXCLUSIVE);
		}
	}

	/**
	 * Undoes the CIDs generated in getAllAccessedSubConfigDataForCommit, so the next collection
	 * generates them afresh.
	 */
	void cleanUpAfterFailedCommit() {
		if (m_allImplicitVirtualsForCommit != null) {
			for (Object virtualForCommit : m_allImplicitVirtualsForCommit) {
				ConfigurationData implicitVirtual = (ConfigurationData) virtualForCommit;
				implicitVirtual.getConfigParams().resetCID();
			}
			m_allImplicitVirtualsForCommit.clear();
		}
	}

	/**
	 * For each write root: non-virtual configs created in this transaction get flag 4 and are
	 * removed, configs deleted in this transaction are put back from the deleted-config vector,
	 * every remaining accessed config has its data reset and flag 0, and both delete vectors are
	 * cleared. Failures are wrapped in kernel_1513; the counter advances and the lock is released
	 * in finally, even on failure.
	 */
	public void rollback() throws ConfigurationException {
		// lock transaction access before operating with data - 
		// this ensures data can not be changed by third ones
		getTransactionAccessSemaphore(Semaphore.EXCLUSIVE);
		Object[] allWrite = m_openForWriteConfigs.values().toArray();
		try {
			for (Object writeData : allWrite) {
				Object[] regWrite = (Object[]) writeData;
				// process all accessed and newly created sub configs (rollback
				// written ones)
				// restore written configs (and their children) that were deleted in transaction -- regWrite[3]
				synchronized (regWrite) {
					Map accessedSubconfigs = (Map) regWrite[1];
					Iterator allSubs = accessedSubconfigs.values().iterator();
					// remove them from the list 
					Vector temp = new Vector();
					while (allSubs.hasNext()) {
						WriteAccessConfiguration accessedConfig 
							= (WriteAccessConfiguration) allSubs.next();
						if (accessedConfig.isNewCreated() && !accessedConfig.isVirtual()) {
							temp.addElement(accessedConfig);
							// invalidate newly created regular and derived
							accessedConfig.setValidityFlag(4);
						}
					}
					Iterator removeSubs = temp.iterator();
					while (removeSubs.hasNext()) {
						WriteAccessConfiguration removecfg = (WriteAccessConfiguration) removeSubs.next();
						accessedSubconfigs.remove(removecfg.getPathWrapper());
					}
					// restore the deleted
					Vector deletedConfigs = (Vector) regWrite[3];
					if (deletedConfigs != null) {
						Enumeration enumeration = deletedConfigs.elements();
						while (enumeration.hasMoreElements()) {
							WriteAccessConfiguration removecfg = (WriteAccessConfiguration) enumeration 
									.nextElement();
							accessedSubconfigs.put(removecfg.getPathWrapper(),
									removecfg);
						}
					}
					// reset data in all accessed config
					allSubs = accessedSubconfigs.values().iterator();
					while (allSubs.hasNext()) {
						WriteAccessConfiguration accessedConfig 
							= (WriteAccessConfiguration) allSubs.next();
						// if the configuration was originally virtual - instead
						// of resetting its data, then just reset the virtual
						// flag
						// else set the original data as it was
						ConfigurationData dataCopy = accessedConfig
								.getDataCopy();
						Map allVirtualSubs = null;
						// data reverted for rollback (only if virtual subs are registered)
						ConfigurationData resetData = null;
						// Virtual data only has its virtual state reset. For other data with
						// registered virtual sub-configs, fresh data is fetched from the cache and
						// those subs are re-attached before resetDataCopy; otherwise resetDataCopy
						// receives null.
						if (dataCopy != null && dataCopy.isVirtual()) {
							dataCopy.resetVirtualForRollback();
						} else {
							if(dataCopy != null) {
								allVirtualSubs = dataCopy.getAllRegisteredVirtualSubs();			
								if(allVirtualSubs != null) {
									resetData = getDataForWrite(dataCopy.getConfigParams().getPath(), dataCopy.getCID());		
									resetData.registerVirtualSubsAfterRollback(allVirtualSubs);
								}
							} 
							accessedConfig.resetDataCopy(resetData);
						}
						((ConfigurationImpl) accessedConfig).setValidityFlag(0);
					}
					// clean deleted paths and deleted configs vectors	
					Vector v = (Vector) regWrite[2];
					if (v != null) {
						v.clear(); 
					}
					v = (Vector) regWrite[3];
					if (v != null) {
						v.clear(); 
					}
				}
			}
			// clean up local inheritance structure
			m_inheritanceStructureCopy = null;
		} catch (ConfigurationException e) {
			throw new ConfigurationException(e, "kernel_1513");
		} finally {
			nextTransaction();
			releaseTransactionAccessSemaphore(Semaphore.EXCLUSIVE);
		}
	}

	public boolean areThereOpenConfigurations() throws ConfigurationException {
		// Taken under SHARED access so the answer is never read in the middle of a commit or
		// rollback.
		getTransactionAccess();
		try {
			// Returns true when a read or a write root is open.
			return !m_openForReadConfigs.isEmpty()
					|| !m_openForWriteConfigs.isEmpty();
		} finally {
			releaseTransactionAccess();
		}
	}

	/**
	 * Returns a new map from each open write path to its root, so the registry's own arrays are
	 * not handed out.
	 */
	public Map getAllOpenForWriteRoots() {
		int size = m_openForWriteConfigs.size();
		Map result = new HashMap(size);
		Collection collection = m_openForWriteConfigs.entrySet();
		Iterator iterator = collection.iterator();
		for (int i = 0; i < size; i++) {
			Map.Entry entry = (Map.Entry) iterator.next();
			result.put(entry.getKey(), ((Object[]) entry.getValue())[0]);
		}
		return result;
	}

	/**
	 * Created lazily when the first virtual needs a CID.
	 */
	private Vector getVirtualsForCommitVector() {
		if (m_allImplicitVirtualsForCommit == null) {
			m_allImplicitVirtualsForCommit = new Vector();
		}
		return m_allImplicitVirtualsForCommit;
	}

	// from all data that must be stored on update
	// here virtual data is separated from real data
	// and only real data is stored
	public ConfigurationData[] getAllAccessedSubConfigDataForCommit(
			Configuration config) throws ConfigurationException {
		// Expects config to be a registered write root. Non-virtual data is always included;
		// virtual data only when accessed for modify and not deleted, and then it gets a new CID
		// and is remembered so a failed commit can reset it. Null data copies are skipped.
		Object[] configMgmStruct = (Object[]) m_openForWriteConfigs
				.get(((WriteAccessConfiguration) config).getPathWrapper());
		Map accessedSubConfigs = (Map) configMgmStruct[1];
		Collection collection = accessedSubConfigs.values();
		Iterator iterator = collection.iterator();
		Vector resultvector = new Vector();
		while (iterator.hasNext()) {
			WriteAccessConfiguration cfg 
				= (WriteAccessConfiguration) iterator.next();
			ConfigurationData data = cfg.getDataCopy();
			if (data != null) {
				if (data.isVirtual()) {
					if (cfg.isAccessedForModify()
							&& !data.isDeleted()) { // modified
						data.getConfigParams().generateCID();
						resultvector.addElement(data);
						getVirtualsForCommitVector().addElement(data);
					}
					// otherwise if not modified then ignore it
				} else {
					resultvector.addElement(data);
				}
			}
		}
		ConfigurationData[] result = new ConfigurationData[resultvector.size()];
		resultvector.copyInto(result);
		return result;
	}

	public Properties getCurrentProperties() {
		return m_props;
	}

	public ConfigurationInfo[] getAllRootConfigsInfos()
			throws ConfigurationException {
		ConfigMetaData[] source = getAllRootConfigsMetaData();
		return ConfigurationInfo.createCopy(source);
	}

	/**
	 * The result is cast to ConfigurationExtension, so an opened object of another type raises
	 * ClassCastException.
	 */
	public ConfigurationExtension openConfigurationExtension(
			String path, int accessmode)
			throws ConfigurationException, ConfigurationLockedException {
		return (ConfigurationExtension) openConfiguration(path, accessmode);
	}

	public ConfigurationExtension openPossibleDerivedConfigurationExtension(
			String cfgPath, int accessMode)
			throws ConfigurationException, ConfigurationLockedException {
		return (ConfigurationExtension) openPossibleDerivedConfiguration(
				cfgPath, accessMode);
	}

	/**
	 * Releases the lock owner only if getId ever created one.
	 */
	@Override
	protected void finalize() throws Throwable {
		if (m_lockOwner != null) {
			Environment.getInstance().releaseUniqueOwner(m_lockOwner);
		}
		super.finalize();
	}

	/**
	 * Created on first call and reused; closeConfiguration and closeAllConfigurations also update
	 * it once it exists.
	 */
	public CustomParameterMappings getCustomParameterMappings()
			throws ConfigurationException {
		if (m_customParamMappingObj == null) {
			m_customParamMappingObj = new CustomParameterMappingsImpl(this);
		}
		return m_customParamMappingObj;
	}

	/**
	 * Closes and forgets the configs opened through the mappings but keeps the object, so
	 * getCustomParameterMappings returns the same instance afterwards.
	 */
	public void releaseCustomParameterMappings() throws ConfigurationException {
		if (m_customParamMappingObj != null) {
			m_customParamMappingObj.closeAllOpenConfigs();
			m_customParamMappingObj.removeAllOpenConfigsFromStructure();
		}
	}

	/**
	 * Rejects null, blank and / paths after trimming, so a padded slash fails too, with
	 * kernel_1500; then checks the path rules and overlap with open write roots, creates the root
	 * and registers it for write. Unlike the one-argument form, this method is not synchronized on
	 * the handler.
	 */
	public Configuration createSubConfiguration(String path, int type)
			throws ConfigurationException, NameAlreadyExistsException,
			NameNotFoundException, ConfigurationLockedException {
		getTransactionAccess();
		try {
			if (path == null || path.trim().equals("")
					|| path.trim().equals("/")) {
				throw new ConfigurationException(
						"kernel_1500",
						new Object[] { "The specified path [" 
								+ path + "] is not valid. Path must not be null or empty" });
			}
			ConfigurationPath pathObj = ConfigurationPath
					.getConfigurationPath(path);
			RestrictionChecker.checkConfigurationPath(pathObj);
			checkOpen(pathObj, 1);
			try {
				Configuration config = m_controller.createSubConfiguration(
						pathObj, type, this);
				registerOpenConfiguration(pathObj, config, 1);
				return config;
			} catch (DataNotFoundException dnfe) {
				determineMissingConfiguration(pathObj);
			}
		} finally {
			releaseTransactionAccess();
		}
		throw new NameNotFoundException("kernel_1608", new Object[] { path, "" });
	}

	public void reencryptSecureContent() throws ConfigurationException {
		Environment.getInstance().getCryptoUtility().reencryptSecureContent();
	}
	
	/**
	 * Cloned once per transaction, so link changes and deletes go to a copy rather than the
	 * controller's object; commit and rollback reset the field to null and the next call clones
	 * again.
	 */
	private InheritanceStructure getInheritanceStructureCopy(){
		synchronized (LOCAL_MONITOR) {
			if (m_inheritanceStructureCopy == null) {
				// get controller inheritance structure
				InheritanceStructure original = m_controller
						.getInheritanceStructure();
				m_inheritanceStructureCopy = (InheritanceStructure) original
						.clone();
			}
		}
		return m_inheritanceStructureCopy;
	}
	
	/**
	 * For actions other than 2 an event carrying the new link is applied with true as the second
	 * argument, and a false result is reported as a cycle through kernel_1500; linkChanged is set
	 * only for action 0. Action 2 records path as deleted with false as the second argument, and
	 * no cycle is reported.
	 */
	public void registerChangedLink(ConfigurationPath path,
			ConfigurationPath link, boolean doCycleCheck,
			boolean registerDeleteSubNodesOnly,
			int action)
			throws ConfigurationException {
        
		InheritanceStructure inheritanceStructure = getInheritanceStructureCopy();
		if (action != 2) {
			ChangeEventImpl event = new ChangeEventImpl(action, path);
			event.setLinkChanged(action == 0);
			event.setInherited(link);
			if (!inheritanceStructure.updateLocalInheritanceStructures(
					event, true)) {
				throw new ConfigurationException(
						"kernel_1500",
						new Object[] { "Cycle detected with " + path.toString()
								+ "->" + link.toString() });
			}
		} else {
			// get the old link because once the config is deleted, it is no
			// longer linked
			// the event will contain only the link path
			// info from methods which call this one must be inserted by modify
			// event
			// then the first configuration change listener will be processed -
			// to read the link
			ConfigurationPath linkBackup = getInheritanceStructureCopy().getLinkedPath(path);
			ChangeEventImpl event = new ChangeEventImpl(action, path);
			inheritanceStructure.updateLocalInheritanceStructures(event,
					false);// the event will contain only the link path
			// register all children for deletion if in set
			// of registered listeners delete events must
			// be raised on every configurations that inherits deleted
			// configuration
			if (registerDeleteSubNodesOnly && linkBackup != null) {
				event = new ChangeEventImpl(1, path);
				event.setInherited(linkBackup);
				inheritanceStructure.updateLocalInheritanceStructures(event,
						false);
			}
		}
	}
	
	// helper method
	public void createRootConfigurationAtStartup(String rootCfgName) throws ConfigurationException {
			boolean success = false;
			try {
				// throws NameNotFoundException if the root configuration
				// does not exist yet
				openConfiguration(rootCfgName, 0);
			} catch (NameNotFoundException nnfe) {
				while (success == false) {
					try {
						this.createRootConfiguration(rootCfgName);
						commit();
						success = true;
					} catch (ConfigurationLockedException cle) {
						// configuration still locked so retry in a moment
						try {
							Thread.sleep(50);
						} catch (InterruptedException ie) {
							if (LOCATION.beDebug()) {
								SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION, "Thread interrupted", ie);
							}
						}
					} catch (NameAlreadyExistsException cle) {
						// root config already exists, success event if it was created 
						// by somebody else
						success = true;
					}
				}
			} finally {
				closeAllConfigurations();
			}
	}
	
		/**
		 * Returns a new KernelFriendImpl on every call.
		 */
		public KernelFriend getKernelFriend() {
			return new KernelFriendImpl();
		}
		
		public void registerExternalResolver(String name, ExternalResolver resolver) throws
		   ConfigurationException {
		  Environment.getInstance().registerExternalResolver(name, resolver);
		}
		
		public boolean existsExternalResolver(String name) {
		   return Environment.getInstance().existsExternalResolver(name);
		}
	
	/**
	 * Returns m_conn, which this class initialises to null and never assigns.
	 */
	public Connection getDistributedConnection() {                
		return m_conn;
	}
	
	void determineMissingConfiguration(ConfigurationPath cfgPath) throws NameNotFoundException {
		determineMissingConfiguration(cfgPath.getPathString());
	}
	
	/**
	 * Always ends in an exception: kernel_1614 when every component now exists, kernel_1609 naming
	 * the first missing component and the existing part before it, or kernel_1608 when the search
	 * fails with another ConfigurationException.
	 */
	void determineMissingConfiguration(String cfgPath) throws NameNotFoundException{
		try {
			String[] cfgPathComponents = cfgPath.split("/");
			int inexistentCfgIdx = searchInexistent(cfgPath, cfgPathComponents.length);
			if(inexistentCfgIdx == -1) {
				if(LOCATION.beDebug()) {
					SimpleLogger.trace(Severity.DEBUG, LOCATION, 
							"Configuration with path [{0}] did not exist, but was created later; retry the operation",
							new Object[] { cfgPath });
				}
				throw new NameNotFoundException("kernel_1614", new Object[]{cfgPath});
			}
			// get the existing configuration and compute the right index
			int index = 0;
			// Sums each component's length plus one slash, so index minus one is the length of the
			// existing prefix. Example: a/bb/c with component 2 missing gives 5 and prefix a/bb;
			// with component 0 missing index is 0 and the message names root.
			for(int i = 0; i < inexistentCfgIdx; i++) {
				index += cfgPathComponents[i].length() + 1;
			}
			String existingConfiguration;
			if(index -1 > 0 ) {
				existingConfiguration = cfgPath.substring(0, index - 1);
			} else {
				existingConfiguration = "root";
			}
			if(LOCATION.beDebug()) {
				SimpleLogger.trace(Severity.DEBUG, LOCATION, 
						"Configuration [{0}] not found in [{1}]", 
						new Object[] { cfgPathComponents[inexistentCfgIdx],
						existingConfiguration }
					);
			}
			throw new NameNotFoundException("kernel_1609", new Object[] {
					cfgPathComponents[inexistentCfgIdx], existingConfiguration 
			});
		} catch (NameNotFoundException ex) {
			// Rethrown unchanged so the kernel_1614 and kernel_1609 results reach the caller as
			// thrown.
			throw ex;
		} catch (ConfigurationException e) {
			if (LOCATION.beDebug()) {
				SimpleLogger.traceThrowable(Severity.DEBUG, LOCATION,
						"Exception while trying to open configuration [" + cfgPath + "]", e);
			}
			throw new NameNotFoundException("kernel_1608", new Object[] { cfgPath, e.getMessage() });
		} 
	}
	
	
	/**
	 * Reports whether path can be opened, first through roots already open in this transaction
	 * (write, then read). Otherwise it opens read-only straight through the controller, registers
	 * the root and closes its open root in finally. A null result or DataNotFoundException gives
	 * false.
	 */
	private boolean existsPath(String path) throws ConfigurationException {
		ConfigurationPath pathObj = ConfigurationPath.getConfigurationPath(path);
		
		int i = 0;
		do	{
			try {
				ConfigurationImpl openRoot = (ConfigurationImpl)getOpenRootFromLocalTransaction(pathObj, 1);
				if (openRoot == null) {
					openRoot = (ConfigurationImpl)getOpenRootFromLocalTransaction(pathObj, 0);
				}
				Configuration configurationToCheck = null;
				if (openRoot != null) {
					return getAsSubConfigurationFromOpenRoot(openRoot, pathObj, false) != null;
				} else {
					this.getTransactionAccess();
					try {
						configurationToCheck = m_controller.openConfiguration(pathObj, 0, this, false);
						if (configurationToCheck != null) {
							registerOpenConfiguration(pathObj, configurationToCheck, 0);
						} else {
							return false;
						}
					} catch (DataNotFoundException dnfe) {
						return false;
					} finally {
						releaseTransactionAccess();
						if (configurationToCheck!=null) {
							configurationToCheck.getOpenRoot().close();
						}
					}
					return true;
				}
			// these two exceptions are retried only if a name-not-found timeout is configured
			} catch (InconsistentReadException e) {			
				// With a count of N there are up to N attempts, each failure followed by a
				// WAIT_INTERVAL sleep, then false. An interrupted sleep jumps to the loop
				// condition without incrementing i, so it does not use up an attempt.
				if (nameNotFoundRetryCount <=0) {
					throw e;
				}
				try {
					Thread.sleep(WAIT_INTERVAL);
				} catch (InterruptedException e1) {
					continue;
				}
			} catch (ConfigurationLockedException e) {			
				if (nameNotFoundRetryCount <=0) {
					throw e;
				}
				try {
					Thread.sleep(WAIT_INTERVAL);
				} catch (InterruptedException e1) {
					continue;
				}			
			}			
			i++;
		} while(i < nameNotFoundRetryCount);
		return false;
	}	
	
	/**
	 * Returns the index (in the split path) that represents the first configuration that
	 * not be opened
	 * 
	 * Binary search algorithm to find the configuration
	 * which cannot be opened. 
	 * 
	 * @param cfgPath
	 * @param configsCount - length of the splitted by '/' path
	 * @return - if the configuration was successfully opened returns -1
	 * @throws ConfigurationException 
	 */
	private int searchInexistent(final String cfgPath, final int configsCount) throws ConfigurationException {
		String currentPath = "";
		boolean exists;
		int start = 0;
		int end = configsCount - 1;
		int increment;
		int beginIndex;
		int lastSuccessful = -2;
		// Binary search over prefix lengths, relying on a missing prefix meaning every longer one
		// is missing too. Example for a/b/c/d: index 1 tests a/b; if it exists, index 2 tests
		// a/b/c, and if that is missing it directly follows the last existing index, so the loop
		// stops and 2 is returned.
		while(start <= end) {
			increment = (end - start) / 2;
			int curIdx = start + increment; 
			// construct the substring 
			beginIndex = 0;
			if(curIdx == configsCount - 1) {
				// take the entire path
				currentPath = cfgPath;
			} else {
				// Steps past curIdx+1 slashes, so the substring ends just before the slash after
				// component curIdx; the last component uses the whole path because no slash
				// follows it.
				for(int i = 0; i < curIdx + 1; i++) {
					beginIndex = cfgPath.indexOf("/", beginIndex ) + 1;
				}
				currentPath = cfgPath.substring(0, beginIndex - 1);				
			}
			exists = existsPath(currentPath);
			if(exists) {
				start = curIdx + 1;
				lastSuccessful = curIdx;
			} else {	
				if ( curIdx == lastSuccessful + 1) {
					break;
				} else {
					end = curIdx - 1;
				}
			}
		}
		// No existing prefix gives 0, a fully existing path gives -1, otherwise the component
		// after the last existing one.
		if(lastSuccessful < 0) {
			return 0;
		} else {
			if (lastSuccessful == configsCount - 1) {
				return -1;
			} else {
				return lastSuccessful + 1;
			}
	    }
	}	
	
}
